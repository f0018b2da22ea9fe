// Stand-in for com.facebook.ads.Ad (Facebook Audience Network, not served by any package
// registry). The type of the ad that the AdListener callbacks hand back; NativeAd implements it.
package com.facebook.ads;

public interface Ad {
}
