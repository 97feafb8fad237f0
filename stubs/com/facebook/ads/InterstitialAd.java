// Stand-in for the Facebook Audience Network SDK's interstitial, which can't be had here: it serves no ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
