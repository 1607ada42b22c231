// Stand-in for Google's ads library (an ad service, not rebuilt here): an ad request and its builder.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

    private final Set<String> mTestDevices;

    private AdRequest(Builder pBuilder) {
        mTestDevices = new HashSet<String>(pBuilder.mTestDevices);
    }

    public static class Builder {
        private final Set<String> mTestDevices = new HashSet<String>();

        public Builder addTestDevice(String pDeviceId) {
            mTestDevices.add(pDeviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
