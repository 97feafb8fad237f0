// Stand-in for the Yandex Mobile Ads interstitial listener type.
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAdEventListener {
}
