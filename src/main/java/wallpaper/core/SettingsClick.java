/*
 * Switches the launcher from its menu view to its settings view on a tap, setting currentScreen to
 * 1 first; LauncherTest expects a back press from there to return to the menu rather than finish.
 */
package wallpaper.core;

import android.view.View;

import raldelia.live_wallpaper_minecraft.MainActivity;

public class SettingsClick implements View.OnClickListener {

    private final MainActivity activity;

    public SettingsClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentScreen = 1;
        activity.menuLayout.setVisibility(View.GONE);
        activity.settingsLayout.setVisibility(View.VISIBLE);
    }
}
