/*
 * A process-wide holder, reached through the static instance, for the launcher's banner, its
 * interstitial and a callback. Listener declares no methods.
 */
package wallpaper.core;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/** Holds the launcher's ads, which outlive a single activity instance. */
public class AdManager {

    public static final AdManager instance = new AdManager();

    public Listener callback;
    public AdView adView;
    public InterstitialAd interstitialAd;

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    public interface Listener {
    }
}
