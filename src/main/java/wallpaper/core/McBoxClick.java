/*
 * Opens the store listing for MCBOX_PACKAGE through the static MainActivity.openStoreListing. Any
 * Activity can be passed, because only that helper uses it.
 */
package wallpaper.core;

import android.app.Activity;
import android.view.View;

import raldelia.live_wallpaper_minecraft.MainActivity;

public class McBoxClick implements View.OnClickListener {

    // Placeholder store id: the real one is not in the code.
    public static final String MCBOX_PACKAGE = "com.example.mcbox";

    private final Activity activity;

    public McBoxClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.openStoreListing(activity, MCBOX_PACKAGE);
    }
}
