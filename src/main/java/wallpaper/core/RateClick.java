/*
 * Opens the store listing of the running app through openStoreListing, using the app's own package
 * name.
 */
package wallpaper.core;

import android.app.Activity;
import android.view.View;

import raldelia.live_wallpaper_minecraft.MainActivity;

public class RateClick implements View.OnClickListener {

    private final Activity activity;

    public RateClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.openStoreListing(activity, activity.getPackageName());
    }
}
