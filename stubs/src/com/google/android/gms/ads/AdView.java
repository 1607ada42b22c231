// Stand-in for Google's ads library (an ad service, not rebuilt here): a plain banner view that
// takes a request and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private boolean mLoading;

    public AdView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    /** The request stays pending: no ad server is reached, so no banner ever shows. */
    public void loadAd(AdRequest pAdRequest) {
        mLoading = true;
    }

    public boolean isLoading() {
        return mLoading;
    }
}
