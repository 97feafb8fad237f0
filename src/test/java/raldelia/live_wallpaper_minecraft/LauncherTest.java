/*
 * Exercises the launcher MainActivity under Robolectric: each test builds a fresh, resumed
 * activity, taps views with performClick or synthetic touches, and reads the outcome from views,
 * SharedPreferences, the shadow's queue of started activities, the latest dialog or toast, and the
 * AdManager singleton. The public static helpers, ClearingWallpaperManager, keepsTheWallpaper,
 * prefs, touch and onlyResolves, are shared with WallpaperServiceTest and SettingsScreenTest.
 */
package raldelia.live_wallpaper_minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import io.github.japskiddin.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import storage.AppPreferences;
import wallpaper.core.AdManager;

/** The launcher's menu and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume; the controller is kept so a test can drive pause,
        // stop and destroy later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The system's clear: the wallpaper goes back to the default, here none. */
    @Implements(WallpaperManager.class)
    public static class ClearingWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected void clear() {
            // Clearing both the home and lock screen bitmaps makes any clear call during a test
            // show up as a lost wallpaper in keepsTheWallpaper.
            setBitmap(null, null, false, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
        }
    }

    /** Sets a wallpaper of the user's; true when it is still set after the action. */
    public static boolean keepsTheWallpaper(Runnable action) throws Exception {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // Any bitmap works; it only has to be non-null afterwards.
        manager.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        action.run();
        return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null;
    }

    public static SharedPreferences prefs() {
        // The same preferences object the app reads through AppPreferences, so values written here
        // reach the code under test.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs;
    }

    /** A touch on the view at x, y: down and up. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one time and place, giving a tap with no movement; an x far past the
        // right edge, such as 10000, puts a seek bar at its maximum.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets only the given intent resolve, as on a device that has just that app. */
    static void onlyResolves(Intent intent) {
        // With checkActivities on, starting an intent that nothing resolves fails with
        // ActivityNotFoundException instead of being recorded, so a null argument leaves every
        // intent unresolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        if (intent == null) return;
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // This package name is what updateFallsBackToTheChooserThenToAToast passes to
        // removeResolveInfosForIntent.
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Intent next() {
        // Each call removes the intent it returns from the queue and gives null once none are
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuShowsNameVersionAndIcons() {
        assertEquals("Live Wallpapers", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version 1.0.21 (21)", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        for (int id : new int[]{R.id.iv_settings, R.id.iv_rate, R.id.iv_set_wallpaper, R.id.iv_share}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        // The settings view starts hidden, so the menu is the first screen.
        assertEquals(View.GONE, activity.settingsLayout.getVisibility());
    }

    @Test
    public void settingsOpensAndBackReturnsToTheMenuThenFinishes() {
        click(R.id.btn_settings);
        assertEquals(View.VISIBLE, activity.settingsLayout.getVisibility());
        assertEquals(View.GONE, activity.menuLayout.getVisibility());
        // The first back leaves settings for the menu; only a back from the menu finishes.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.menuLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = ClearingWallpaperManager.class)
    public void setWallpaperOpensTheLivePreviewOfTheServiceAndKeepsTheCurrentWallpaper() throws Exception {
        // With the ClearingWallpaperManager shadow any clear during the tap wipes the wallpaper,
        // so true means the tap never cleared it.
        assertTrue(keepsTheWallpaper(() -> click(R.id.btn_set_wallpaper)));
        Intent intent = next();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, ItemsWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void updateFallsBackToTheChooserThenToAToast() {
        // Only the chooser resolves, so the direct live wallpaper intent fails and the tap falls
        // back to it.
        onlyResolves(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        click(R.id.btn_update);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, next().getAction());

        // With the chooser's resolver removed nothing resolves, so the second tap starts nothing
        // and shows the error toast.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), "handler");
        click(R.id.btn_update);
        assertNull(next());
        assertEquals(activity.getString(R.string.error_update_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateShareAndMcBoxOpenStoreLinks() {
        click(R.id.btn_rate);
        assertEquals("market://details?id=" + activity.getPackageName(), next().getData().toString());
        click(R.id.btn_share);
        // The share tap starts a chooser, so its ACTION_SEND intent sits inside EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
        click(R.id.btn_mcbox);
        assertEquals("market://details?id=com.example.mcbox", next().getData().toString());
    }

    @Test
    public void storeListingFallsBackToTheWebWithoutAStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // Only the web address resolves, so the market URI fails and rate falls back to the web
        // listing.
        onlyResolves(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        click(R.id.btn_rate);
        assertEquals(web, next().getData().toString());
    }

    @Test
    public void seekBarLabelFollowsAndTheValueIsSavedOnReleaseOnly() {
        click(R.id.btn_settings);
        // The label starts at 3, the value used while nothing is saved.
        assertEquals("3", activity.numberText.getText().toString());
        activity.numberSeekBar.setProgress(7);
        assertEquals("7", activity.numberText.getText().toString());
        // Moving the bar updates the label only; nothing reaches the preferences until the finger
        // lifts.
        assertFalse(prefs().contains("ITEMS_NUMBER"));
        touch(activity.numberSeekBar, 10000, 1);
        // The touch at x 10000 pins the bar at its maximum, 10, and the up event saves it.
        assertEquals(10, prefs().getInt("ITEMS_NUMBER", 0));
        assertEquals("10", activity.numberText.getText().toString());
    }

    @Test
    public void pickedBackgroundColorIsSavedAndShown() {
        assertEquals("#336699", activity.bgColorText.getText().toString());
        click(R.id.btn_bg_color);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = (ColorPickerView) shadowOf(dialog).getView();
        // A touch on the picker saves its colour at once, with no OK press.
        touch(picker, 10, 0);
        int color = prefs().getInt("BACKGROUND_COLOR", 0);
        assertEquals(picker.getColor(), color);
        // The label drops alpha and prints six uppercase hex digits: 0xFF336699 becomes #336699.
        assertEquals(String.format("#%06X", 0xFFFFFF & color), activity.bgColorText.getText().toString());
        Bitmap preview = ((BitmapDrawable) activity.colorPreview.getDrawable()).getBitmap();
        // The preview is filled with the colour, so a pixel from its middle matches it.
        assertEquals(color, preview.getPixel(50, 50));
    }

    @Test
    public void pickedItemsAreSavedAfterTheDefaults() {
        // Nothing is saved yet, but the activity already holds three items, the defaults.
        assertNull(AppPreferences.getInstance(activity).getItemIds());
        assertEquals(3, activity.items.size());
        click(R.id.btn_select_items);
        RecyclerView grid = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView().findViewById(R.id.rvItems);
        // Idling the main looper lets the RecyclerView lay out its rows, so view holders exist for
        // the taps below.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The tap saved the defaults along with id 5, appended after them; the second tap removes
        // only 5.
        assertEquals("[164, 180, 212, 5]", AppPreferences.getInstance(activity).getItemIds().toString());
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("[164, 180, 212]", AppPreferences.getInstance(activity).getItemIds().toString());
    }

    @Test
    public void glareRowTogglesTheSetting() {
        CheckBox box = activity.findViewById(R.id.cb_use_glare);
        click(R.id.btn_use_glare);
        // Tapping the row, not the box, checks the box and saves the setting; a second tap clears
        // both.
        assertTrue(box.isChecked());
        assertTrue(prefs().getBoolean("ITEMS_GLARE", false));
        click(R.id.btn_use_glare);
        assertFalse(prefs().getBoolean("ITEMS_GLARE", true));
    }

    @Test
    public void adsLoadIntoTheLayoutFollowTheLifecycleAndAreDestroyed() {
        // AdManager.instance is shared state: the resumed activity has put an AdView into
        // adLayout, loaded an interstitial and set its own callback.
        AdManager manager = AdManager.instance;
        assertTrue(manager.adView instanceof AdView);
        assertSame(activity.adLayout, manager.adView.getParent());
        assertNotNull(manager.interstitialAd);
        assertSame(activity.adCallback, manager.callback);
        // Pause only drops the callback; the ad objects go on destroy.
        controller.pause();
        assertNull(manager.callback);
        controller.stop().destroy();
        assertNull(manager.adView);
        assertNull(manager.interstitialAd);
    }
}
