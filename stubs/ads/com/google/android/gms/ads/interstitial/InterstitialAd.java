/* Stand-in for the Google Mobile Ads SDK; no ad server here. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads answer "no fill" later on the main looper, unless a test called fillForTest: then they
 * fill, and show() reports shown (or showError) and dismissed later on the main looper.
 */
public class InterstitialAd {
    private static boolean fill;
    private static AdError showError;
    private FullScreenContentCallback callback;

    /** For tests only: whether later loads fill, and the error that show() then reports, if any. */
    public static void fillForTest(boolean fill, AdError showError) {
        InterstitialAd.fill = fill;
        InterstitialAd.showError = showError;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loadCallback.onAdLoaded(new InterstitialAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * A callback must be set first, unlike in the SDK, and dismissal follows at once instead of
     * waiting for the user.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (showError != null) {
                    callback.onAdFailedToShowFullScreenContent(showError);
                    return;
                }
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
