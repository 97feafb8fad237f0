/*
 * Holds the main layout's root and the parts the ad and settings code reach through it: the ad
 * container, the ads-loading view and the nested more-apps and settings bindings.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.ObjectWrapper;

import moreapps.MoreAppsBinding;

/** Views of layout activity_main. */
public final class ActivityMainBinding {

    public final RelativeLayout root;
    public final LinearLayout adContainer;
    /**
     * The view is stored as an ObjectWrapper's value; YandexAdProvider.showLoading casts it back
     * to View.
     */
    public final ObjectWrapper adsLoading;
    public final MoreAppsBinding moreApps;
    public final SettingsBinding settings;

    public ActivityMainBinding(RelativeLayout root, LinearLayout adContainer, ObjectWrapper adsLoading,
            MoreAppsBinding moreApps, SettingsBinding settings) {
        this.root = root;
        this.adContainer = adContainer;
        this.adsLoading = adsLoading;
        this.moreApps = moreApps;
        this.settings = settings;
    }
}
