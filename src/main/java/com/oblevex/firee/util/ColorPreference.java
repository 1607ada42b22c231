package com.oblevex.firee.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.oblevex.firee.R;

/**
 * A choice of the COLOR_* colours, shown by name, that stores the chosen colour as an int under its
 * key, where BackgroundScene reads it with getInt. The default value is a colour integer.
 */
public class ColorPreference extends ListPreference
{

    public ColorPreference(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
        final Resources resources = pContext.getResources();
        setEntries(R.array.color_names);
        setEntryValues(new CharSequence[] { String.valueOf(resources.getInteger(R.integer.COLOR_WHITE)),
                String.valueOf(resources.getInteger(R.integer.COLOR_BLUE)),
                String.valueOf(resources.getInteger(R.integer.COLOR_YELLOW)),
                String.valueOf(resources.getInteger(R.integer.COLOR_RED)),
                String.valueOf(resources.getInteger(R.integer.COLOR_BLACK)) });
    }

    @Override
    protected Object onGetDefaultValue(TypedArray pArray, int pIndex)
    {
        return String.valueOf(pArray.getInt(pIndex, 0));
    }

    @Override
    protected boolean persistString(String pValue)
    {
        return persistInt(Integer.parseInt(pValue));
    }

    @Override
    protected String getPersistedString(String pDefaultReturnValue)
    {
        return String.valueOf(getPersistedInt(0));
    }

}
