// Stand-in for Google Mobile Ads' AdRequest (ads are not rebuilt): see README, "Stand-ins".
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** The only answer the stand-in gives: no ad is ever served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            // The extras are ignored; the real builder keeps them.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
