// Stand-in for the Yandex Mobile Ads interstitial: only the member this app calls.
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAd {

    void setAdEventListener(InterstitialAdEventListener listener);
}
