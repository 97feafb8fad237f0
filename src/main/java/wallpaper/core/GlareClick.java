/*
 * Lets the whole row flip the glare check box and saves the new state as ITEMS_GLARE. Unlike
 * MainClickListener, it does not change any preview.
 */
package wallpaper.core;

import android.view.View;

import raldelia.live_wallpaper_minecraft.MainActivity;

/** The row toggles the check box, which takes no touches of its own. */
public class GlareClick implements View.OnClickListener {

    private final MainActivity activity;

    public GlareClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.glareCheckBox.toggle();
        WallpaperUtils.save(activity, "ITEMS_GLARE", activity.glareCheckBox.isChecked());
    }
}
