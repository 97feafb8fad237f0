/*
 * Inherits everything from SetWallpaperClick, so a tap runs the same MainActivity.setLiveWallpaper
 * call.
 */
package wallpaper.core;

import raldelia.live_wallpaper_minecraft.MainActivity;

/** Sets the wallpaper again, so that a new engine builds its items from the current settings. */
public class UpdateClick extends SetWallpaperClick {

    public UpdateClick(MainActivity activity) {
        super(activity);
    }
}
