// Stand-in for com.duapps.ad.DuAdListener (DU Ad Platform SDK, not served by any package
// registry). The three callbacks the project implements; see DuNativeAd for when each is called.
package com.duapps.ad;

public interface DuAdListener {

    void onError(DuNativeAd ad, AdError error);

    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);
}
