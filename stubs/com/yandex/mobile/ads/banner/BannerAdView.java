// Stand-in for the Yandex Mobile Ads banner view, which can't be had here: it serves no ad, so each
// load ends in the listener's onAdFailedToLoad, posted to the main thread as the SDK's callbacks are.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {

    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    /**
     * The id is ignored here, whereas the SDK uses it to choose which ad unit to request.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No ad to serve"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
