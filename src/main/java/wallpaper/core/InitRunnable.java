/*
 * Creates the launcher's com.facebook.ads banner and interstitial and stores both in the shared
 * AdManager. It adds the banner to the activity's adLayout and starts both loads.
 */
package wallpaper.core;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import raldelia.live_wallpaper_minecraft.MainActivity;

/** Loads the banner into the activity's ad layout and an interstitial. */
public class InitRunnable implements Runnable {

    // Placeholder placement ids: the real ones are not in the code.
    public static final String BANNER_PLACEMENT = "BANNER_PLACEMENT_ID";
    public static final String INTERSTITIAL_PLACEMENT = "INTERSTITIAL_PLACEMENT_ID";

    private final MainActivity activity;

    public InitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdManager manager = AdManager.instance;
        // Each run builds new ads over the previous AdManager fields and adds one more banner view
        // to adLayout.
        manager.adView = new AdView(activity, BANNER_PLACEMENT, AdSize.BANNER_HEIGHT_50);
        activity.adLayout.addView(manager.adView);
        manager.adView.loadAd();
        manager.interstitialAd = new InterstitialAd(activity, INTERSTITIAL_PLACEMENT);
        manager.interstitialAd.loadAd();
    }
}
