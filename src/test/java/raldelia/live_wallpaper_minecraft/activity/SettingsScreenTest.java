/*
 * Tests the settings screen the system's wallpaper picker opens: the activity-package MainActivity
 * with its tabs, item grid, seek bars, colour picker, more-apps panel, banner and a TextureView
 * preview drawn by a WallpaperRenderer thread. start() builds the activity and hands the preview a
 * 300 x 200 surface, as the picker would. Checks read saved preferences and the renderer's item
 * list; the counts asserted fit ITEMS_NUMBER items per saved id, such as 3 × 3 = 9.
 */
package raldelia.live_wallpaper_minecraft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adprovider.YandexAdProvider;

import com.yandex.mobile.ads.banner.BannerAdView;

import databinding.SettingItemsBinding;
import databinding.SettingsBinding;

import io.github.japskiddin.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import raldelia.live_wallpaper_minecraft.LauncherTest;
import raldelia.live_wallpaper_minecraft.R;
import render.WallpaperRenderer;
import storage.AppPreferences;

/** The live wallpaper's settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SettingsBinding settings;

    /** Starts the screen as the wallpaper picker would and gives its preview a surface. */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settings = activity.binding.settings;
        // Called directly because no real surface exists in the test; this starts the preview
        // renderer at 300 x 200.
        settings.textureWallpaper.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(false), 300, 200);
    }

    private List<Integer> savedIds() {
        return AppPreferences.getInstance(activity).getItemIds();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsShowTheirPanel() {
        start();
        assertEquals(View.VISIBLE, settings.includeSelectItems.root.getVisibility());
        assertEquals(View.GONE, settings.includeSettingItems.root.getVisibility());
        settings.tvMenuSettings.performClick();
        assertEquals(View.VISIBLE, settings.includeSettingItems.root.getVisibility());
        assertEquals(View.GONE, settings.includeSelectItems.root.getVisibility());
        settings.tvMenuBgColor.performClick();
        assertEquals(View.VISIBLE, settings.includeBgColor.root.getVisibility());
        assertEquals(View.GONE, settings.includeSettingItems.root.getVisibility());
    }

    @Test
    public void gridTapsToggleSavedItemsUpToTenAndRebuildThePreview() {
        start();
        // Starting this screen has already saved the default ids 0, 1 and 2, giving 3 × 3 = 9
        // preview items.
        assertEquals("[0, 1, 2]", savedIds().toString());
        assertEquals(9, activity.renderer.items.size());
        RecyclerView grid = (RecyclerView) settings.includeSelectItems.rvItems;
        // Idling lets the grid lay out its rows so view holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Eight taps, positions 3 to 10, yet only 3 to 9 are saved: the tap on 10 is refused once
        // ten ids are chosen.
        for (int id = 3; id <= 10; id++) {
            grid.findViewHolderForAdapterPosition(id).itemView.performClick();
        }
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", savedIds().toString());
        assertEquals(30, activity.renderer.items.size());
        // Tapping a chosen cell removes its id; the rest keep their order, leaving 9 × 3 = 27
        // items.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(27, activity.renderer.items.size());
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9]", savedIds().toString());
    }

    @Test
    public void aSavedSelectionOfMoreThanTenIsCutToTen() {
        // A twelve-id selection saved beforehand is trimmed to ten on start, giving 10 × 3 = 30
        // items.
        LauncherTest.prefs().edit().putString("ITEM_IDS", "0,1,2,3,4,5,6,7,8,9,10,11").commit();
        start();
        assertEquals(10, savedIds().size());
        assertEquals(30, activity.renderer.items.size());
    }

    @Test
    public void seekBarsAndGlareAreSavedAndRebuildThePreview() {
        start();
        SettingItemsBinding items = settings.includeSettingItems;
        settings.tvMenuSettings.performClick();
        // Pinned at the maximum, 10; with 3 ids the preview rebuilds with 3 × 10 = 30 items.
        LauncherTest.touch(items.seekItemNumber, 10000, 1);
        assertEquals(10, LauncherTest.prefs().getInt("ITEMS_NUMBER", 0));
        assertEquals("10", items.tvItemNumber.getText().toString());
        assertEquals(30, activity.renderer.items.size());

        // Glare adds ten items here, 40 in all; clicking the checkbox itself turns it off just as
        // the row does.
        items.btnUseGlare.performClick();
        assertTrue(items.cbUseGlare.isChecked());
        assertTrue(LauncherTest.prefs().getBoolean("ITEMS_GLARE", false));
        assertEquals(40, activity.renderer.items.size());
        items.cbUseGlare.performClick();
        assertFalse(LauncherTest.prefs().getBoolean("ITEMS_GLARE", true));
        assertEquals(30, activity.renderer.items.size());
    }

    @Test
    public void pickedColorAndBrightnessAreSavedAndDrawnByThePreview() {
        start();
        ColorPickerView picker = settings.includeBgColor.colorPicker;
        // A pick is saved and reaches the running renderer at once.
        LauncherTest.touch(picker, 10, 0);
        assertEquals(picker.getColor(), LauncherTest.prefs().getInt("BACKGROUND_COLOR", 0));
        assertEquals(picker.getColor(), activity.renderer.background);
        // A touch left of the brightness slider's start, at x -1, takes brightness to zero, so the
        // saved colour becomes opaque black.
        LauncherTest.touch(settings.includeBgColor.brightnessSlide, -1, 0);
        assertEquals(0xFF000000, LauncherTest.prefs().getInt("BACKGROUND_COLOR", 0));
        assertEquals(0xFF000000, activity.renderer.background);
    }

    @Test
    public void previewFollowsTheActivityLifecycle() {
        start();
        WallpaperRenderer renderer = activity.renderer;
        // The renderer thread starts with the surface and takes its width.
        assertTrue(renderer.isAlive());
        assertEquals(300, renderer.width);
        // Pause and resume flip the paused flag; destroy ends the thread and clears the activity's
        // reference.
        controller.pause();
        assertTrue(renderer.paused);
        controller.resume();
        assertFalse(renderer.paused);
        controller.pause().stop().destroy();
        assertFalse(renderer.isAlive());
        assertNull(activity.renderer);
    }

    @Test
    @Config(shadows = LauncherTest.ClearingWallpaperManager.class)
    public void moreAppsShareRateAndSetWallpaper() throws Exception {
        start();
        View moreApps = activity.binding.moreApps.root;
        settings.ivMenuMoreApps.performClick();
        // The more-apps panel opens over the screen; each install link starts a market URI, and a
        // tap on its background closes it.
        assertEquals(View.VISIBLE, moreApps.getVisibility());
        activity.findViewById(R.id.tvMcboxInstall).performClick();
        assertEquals("market://details?id=com.example.mcbox", next().getData().toString());
        activity.findViewById(R.id.tvSkinmasterInstall).performClick();
        assertEquals("market://details?id=com.example.skinmaster", next().getData().toString());
        activity.findViewById(R.id.tvSkinpackInstall).performClick();
        assertEquals("market://details?id=com.example.skinpack", next().getData().toString());
        activity.findViewById(R.id.more_apps_background).performClick();
        assertEquals(View.GONE, moreApps.getVisibility());

        settings.ivMenuShare.performClick();
        assertEquals(Intent.ACTION_SEND, next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        settings.ivMenuRate.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), next().getData().toString());
        // The ClearingWallpaperManager shadow makes any clear during this tap lose the wallpaper;
        // afterwards the button stays disabled until a pause and resume.
        assertTrue(LauncherTest.keepsTheWallpaper(settings.tvSetWallpaper::performClick));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next().getAction());
        assertFalse(settings.tvSetWallpaper.isEnabled());
        controller.pause().resume();
        assertTrue(settings.tvSetWallpaper.isEnabled());
    }

    @Test
    public void backClosesMoreAppsThenFinishes() {
        start();
        settings.ivMenuMoreApps.performClick();
        // The first back closes the panel; the second finishes.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.binding.moreApps.root.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerLoadsWithALoadingViewRetriesAfterAFailureAndIsTornDown() {
        start();
        YandexAdProvider provider = (YandexAdProvider) activity.adManager.adProvider;
        View loading = activity.findViewById(R.id.ads_loading);
        ViewGroup container = activity.binding.adContainer;
        // The banner view is in the container and its loading view hidden once start returns,
        // which the loop below treats as a first load that failed.
        assertTrue(container.getChildAt(0) instanceof BannerAdView);
        assertEquals(View.GONE, loading.getVisibility());
        long failed = SystemClock.uptimeMillis();
        // Runs main-looper tasks one at a time, up to 100, moving the clock to each delayed task,
        // until the provider loads again; the time check proves that reload waited at least
        // RETRY_MILLIS.
        for (int i = 0; i < 100 && !provider.loading; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(SystemClock.uptimeMillis() - failed >= YandexAdProvider.RETRY_MILLIS);
        // The loading view shows during the retry; idling lets the retry end and hides it.
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        // Destroy leaves the provider inactive, drops its banner view and empties the container.
        controller.pause().stop().destroy();
        assertFalse(provider.active);
        assertNull(provider.bannerView);
        assertEquals(0, container.getChildCount());
    }
}
