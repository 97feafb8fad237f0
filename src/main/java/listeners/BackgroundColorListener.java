/*
 * Takes every colour the picker reports, from the user or not, and applies it in three places: the
 * activity's field, the saved BACKGROUND_COLOR setting and, when a preview exists, the renderer.
 */
package listeners;

import io.github.japskiddin.colorpickerview.listeners.ColorListener;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

import wallpaper.core.WallpaperUtils;

/** Saves the picked background and hands it to the running preview. */
public final class BackgroundColorListener implements ColorListener {

    private final MainActivity activity;

    public BackgroundColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color, boolean fromUser) {
        activity.backgroundColor = color;
        WallpaperUtils.save(activity, "BACKGROUND_COLOR", color);
        // renderer is null until a preview exists. RenderThread.background is volatile, so the
        // drawing thread uses the new colour on its next frame.
        if (activity.renderer != null) {
            activity.renderer.background = color;
        }
    }
}
