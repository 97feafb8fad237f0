/*
 * load() marks a load in flight, shows the loading view and posts loadBanner to the main thread.
 * loadBanner builds the BannerAdView once, adds it to the activity's ad container and requests an
 * ad. This object is the banner's listener, so either outcome clears loading and hides the view.
 * The loading flag stops repeated calls from stacking requests while one is pending.
 */
package adprovider;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

/**
 * Loads a banner into the ad container, showing the ads-loading view meanwhile; a failed load is
 * tried again after RETRY_MILLIS.
 */
public final class YandexAdProvider implements AdProvider, BannerAdEventListener {

    // Placeholder ad unit id: the real one is not in the code.
    public static final String BANNER_AD_UNIT = "BANNER_AD_UNIT_ID";
    public static final long RETRY_MILLIS = 30000;

    /**
     * When false, load() returns at once, and so does every delayed retry.
     */
    public boolean active = true;
    public boolean loading;
    public BannerAdView bannerView;
    public InterstitialAd interstitialAd;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable loadRunnable = this::loadBanner;
    /**
     * The retry goes through load() rather than loadBanner, so active and loading are checked
     * again before each retry.
     */
    public final Runnable retryRunnable = this::load;
    public MainActivity activity;

    public YandexAdProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void load() {
        if (!active || loading) return;
        loading = true;
        showLoading(View.VISIBLE);
        handler.post(loadRunnable);
    }

    private void loadBanner() {
        // The view is built only once and reused by every later load, so the container holds one
        // banner however many retries happen.
        if (bannerView == null) {
            bannerView = new BannerAdView(activity);
            bannerView.setAdUnitId(BANNER_AD_UNIT);
            bannerView.setBannerAdEventListener(this);
            activity.binding.adContainer.addView(bannerView);
        }
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The ads-loading view is held in an ObjectWrapper's value and is cast back to View here.
     */
    private void showLoading(int visibility) {
        ((View) activity.binding.adsLoading.value).setVisibility(visibility);
    }

    @Override
    public void onAdLoaded() {
        loading = false;
        showLoading(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        loading = false;
        showLoading(View.GONE);
        handler.postDelayed(retryRunnable, RETRY_MILLIS);
    }
}
