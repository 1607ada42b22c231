/*
 * Works with the app's private preferences file named by Const.FILE_NAME: load only opens it, and
 * save commits an editor that holds no changes. Also holds the frame-rate cap constant.
 */
package com.oblevex.firee.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblevex.firee.data.Const;

public final class ConfigManager
{

    public static final int MAX_FRAMES_PER_SECOND = 48;

    public static void load(Context pContext)
    {
        pContext.getSharedPreferences(Const.FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context pContext)
    {
        final SharedPreferences sharedPreferences = pContext.getSharedPreferences(Const.FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.commit();
    }

}
