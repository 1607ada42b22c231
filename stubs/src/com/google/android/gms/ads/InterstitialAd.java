// Stand-in for Google's ads library (an ad service, not rebuilt here): a full-screen ad that is
// asked for and never arrives, so it is never loaded and never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context pContext) {
    }

    public void setAdUnitId(String pAdUnitId) {
    }

    /** The listener is never called: no ad arrives. */
    public void setAdListener(AdListener pAdListener) {
    }

    /** No ad server is reached: the request stays pending. */
    public void loadAd(AdRequest pAdRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
