/* Stand-in for the Google Mobile Ads SDK; no ad server here. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
