/*
 * Back on the settings screen first closes the more-apps overlay if it is showing. So with the
 * overlay open, one press closes it and a second press finishes the activity.
 */
package listeners;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

/** Back on the settings screen: closes the more-apps panel when open, else finishes. */
public final class BackPressCallback extends OnBackPressedCallback {

    private final MainActivity activity;

    public BackPressCallback(MainActivity activity, boolean enabled) {
        // The flag passed here decides whether the dispatcher calls this callback at all.
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        View moreApps = activity.binding.moreApps.root;
        if (moreApps.getVisibility() == View.VISIBLE) {
            moreApps.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }
}
