/*
 * On a tap, shares the app's store listing address, built from the running package name, as plain
 * text through the system chooser.
 */
package wallpaper.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Shares the store link of this app. */
public class ShareClick implements View.OnClickListener {

    private final Activity activity;

    public ShareClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser makes the system show its picker every time; a null title leaves its default
        // heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
