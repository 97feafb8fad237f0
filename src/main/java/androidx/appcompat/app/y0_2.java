package androidx.appcompat.app;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

/** The ads' view helper: k() empties the ad container, before the first load and on destroy. */
public final class y0_2 {

    private final MainActivity activity;

    public y0_2(MainActivity activity) {
        this.activity = activity;
    }

    public void k() {
        activity.binding.adContainer.removeAllViews();
    }
}
