// Stand-in for com.facebook.ads.AdListener (Facebook Audience Network, not served by any package
// registry). The three callbacks the project implements; see NativeAd for when each is called.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
