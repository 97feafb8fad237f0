/*
 * A mutable holder for the more-apps overlay's views. Only root is typed; the other fields are
 * plain Objects and stay null until assigned.
 */
package moreapps;

import android.widget.FrameLayout;

/** Views of layout more_apps, filled in by the activity. */
public final class MoreAppsBinding {

    public FrameLayout root;
    public Object mcboxInstall, moreAppsBackground, moreAppsMain, skinmasterInstall, skinpackInstall;
    public Object tvMcboxInstall, tvSkinmasterInstall, tvSkinpackInstall;
}
