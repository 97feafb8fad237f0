/*
 * Implements the ad manager's listener interface and keeps the main activity it was built with.
 */
package raldelia.live_wallpaper_minecraft;

import wallpaper.core.AdManager;

public class ActivityCallback implements AdManager.Listener {

    private final MainActivity activity;

    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

}
