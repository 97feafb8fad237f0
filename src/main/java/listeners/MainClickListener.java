/*
 * One listener class serves every clickable view on the settings screen. Each view gets its own
 * instance with a kind, and onClick switches on it. Store links go through openStoreListing, while
 * share and rate reuse the wallpaper.core listeners. A glare change saves ITEMS_GLARE and then
 * adjusts the preview. The three tabs share showPanel, so only the chosen panel is left visible.
 */
package listeners;

import android.view.View;

import databinding.SettingsBinding;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

import wallpaper.core.McBoxClick;
import wallpaper.core.RateClick;
import wallpaper.core.ShareClick;
import wallpaper.core.WallpaperUtils;

/**
 * The settings screen's clicks by kind: 0 closes the more-apps panel, 1 to 3 open the store
 * listings of its apps, 4 opens it, 5 and 6 the glare row and check box, 7 to 9 the tabs, 10 share,
 * 11 rate, 12 set the wallpaper.
 */
public final class MainClickListener implements View.OnClickListener {

    // Placeholder store ids: the real ones are not in the code.
    public static final String SKINMASTER_PACKAGE = "com.example.skinmaster";
    public static final String SKINPACK_PACKAGE = "com.example.skinpack";

    private final MainActivity activity;
    private final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SettingsBinding settings = activity.binding.settings;
        // A kind outside 0 to 12 matches no case, so the click does nothing.
        switch (kind) {
            case 0:
                activity.binding.moreApps.root.setVisibility(View.GONE);
                break;
            case 1:
                new McBoxClick(activity).onClick(view);
                break;
            case 2:
                // This is the raldelia.live_wallpaper_minecraft MainActivity, not the
                // activity-package one, hence the full name.
                raldelia.live_wallpaper_minecraft.MainActivity.openStoreListing(activity, SKINMASTER_PACKAGE);
                break;
            case 3:
                raldelia.live_wallpaper_minecraft.MainActivity.openStoreListing(activity, SKINPACK_PACKAGE);
                break;
            case 4:
                activity.binding.moreApps.root.setVisibility(View.VISIBLE);
                break;
            case 5:
                // The row toggles the check box, then saves like a click on the box itself.
                settings.includeSettingItems.cbUseGlare.toggle();
            case 6:
                boolean glare = settings.includeSettingItems.cbUseGlare.isChecked();
                WallpaperUtils.save(activity, "ITEMS_GLARE", glare);
                // Turning glare on only adds items to the running preview; turning it off rebuilds
                // the whole preview through updateWallpapers.
                if (glare) {
                    activity.addWallpaperItems();
                } else {
                    MainActivity.updateWallpapers(activity);
                }
                break;
            case 7:
                showPanel(settings, settings.includeSelectItems.root);
                break;
            case 8:
                showPanel(settings, settings.includeSettingItems.root);
                break;
            case 9:
                showPanel(settings, settings.includeBgColor.root);
                break;
            case 10:
                new ShareClick(activity).onClick(view);
                break;
            case 11:
                new RateClick(activity).onClick(view);
                break;
            case 12:
                // onResume enables the button again.
                view.setEnabled(false);
                activity.setLiveWallpaper();
                break;
        }
    }

    /**
     * All three panels are hidden first, so whichever was open before, only the given one is left
     * visible. For example, kind 8 hides the select-items and bg-colour panels and then shows
     * setting-items.
     */
    private static void showPanel(SettingsBinding settings, View panel) {
        settings.includeSelectItems.root.setVisibility(View.GONE);
        settings.includeSettingItems.root.setVisibility(View.GONE);
        settings.includeBgColor.root.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }
}
