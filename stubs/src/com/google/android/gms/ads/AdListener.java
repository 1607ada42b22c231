// Stand-in for Google's ads library (an ad service, not rebuilt here): the ad callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
