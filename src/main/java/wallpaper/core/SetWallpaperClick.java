/*
 * Hands a tap to MainActivity.setLiveWallpaper, which the tests show asks the system to preview
 * ItemsWallpaperService without clearing the current wallpaper.
 */
package wallpaper.core;

import android.view.View;

import raldelia.live_wallpaper_minecraft.MainActivity;

public class SetWallpaperClick implements View.OnClickListener {

    private final MainActivity activity;

    public SetWallpaperClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.setLiveWallpaper(activity);
    }
}
