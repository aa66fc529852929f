/* Stand-in for the Facebook Audience Network SDK; no ad server here. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A native banner that never fills: every load reports "No fill" later on the main looper. */
public class NativeBannerAd implements Ad {
    private NativeAdListener adListener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always "No fill", and a null listener throws.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onError(NativeBannerAd.this, new AdError("No fill"));
            }
        });
    }
}
