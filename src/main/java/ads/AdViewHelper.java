/*
 * A thin wrapper that removes every child, including any banner, from the activity's ad container.
 */
package ads;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

/** The ads' view helper: empties the ad container, before the first load and on destroy. */
public final class AdViewHelper {

    private final MainActivity activity;

    public AdViewHelper(MainActivity activity) {
        this.activity = activity;
    }

    public void clearAdContainer() {
        activity.binding.adContainer.removeAllViews();
    }
}
