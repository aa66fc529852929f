/* Stand-in for the Facebook Audience Network SDK; no ad server here. */
package com.facebook.ads;

/**
 * The SDK's listener has further callbacks, such as onAdClicked.
 */
public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
