package listeners;

import a.d.b.c_2;

import io.github.japskiddin.colorpickerview.listeners.ColorListener;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

/** Saves the picked background and hands it to the running preview. */
public final class BackgroundColorListener implements ColorListener {

    private final MainActivity activity;

    public BackgroundColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color, boolean fromUser) {
        activity.backgroundColor = color;
        c_2.a0(activity, "BACKGROUND_COLOR", color);
        if (activity.renderer != null) {
            activity.renderer.background = color;
        }
    }
}
