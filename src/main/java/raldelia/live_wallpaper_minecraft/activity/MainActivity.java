/*
 * Runs the settings screen of a live wallpaper: onCreate inflates one layout, finds its child
 * views, packs them into binding holders, attaches listeners, restores saved settings and starts
 * ad loading. The seek bars, glare checkbox, selectedIds and itemBitmaps form the state that
 * updateWallpapers turns into WallpaperItem lists for a WallpaperRenderer drawing into the preview
 * TextureView. The first updateWallpapers call that has items creates the renderer; later calls
 * swap its items under renderer.lock, which onPause also takes. onDestroy tears down the ad
 * provider and renderer and clears binding, after which updateWallpapers does nothing.
 * setLiveWallpaper asks the system to apply ItemsWallpaperService.
 */
package raldelia.live_wallpaper_minecraft.activity;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import adapter.ItemsAdapter;

import adprovider.AdProvider;
import adprovider.YandexAdProvider;

import ads.AdManager;
import ads.AdViewHelper;

import common.ObjectWrapper;

import wallpaper.core.Defaults;

import databinding.ActivityMainBinding;
import databinding.BgColorBinding;
import databinding.SettingItemsBinding;
import databinding.SettingsBinding;

import raldelia.live_wallpaper_minecraft.R;
import wallpaper.core.WallpaperItem;
import raldelia.live_wallpaper_minecraft.ItemsWallpaperService;

import io.github.japskiddin.colorpickerview.ColorPickerView;
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.BackPressCallback;
import listeners.BackgroundColorListener;
import listeners.MainClickListener;
import listeners.PreviewSurfaceListener;
import listeners.SettingSeekBarListener;

import moreapps.MoreAppsBinding;

import render.WallpaperRenderer;

import res.ResourcesHelper;

import selection.SelectItemsBinding;

import storage.AppPreferences;

import utils.Utils;

public class MainActivity extends AppCompatActivity {
    public ActivityMainBinding binding;
    /**
     * Null until the first updateWallpapers call that has items, and again after onDestroy;
     * onPause, onResume and addWallpaperItems each check it before use.
     */
    public WallpaperRenderer renderer;
    public AdManager adManager;
    /**
     * The width and height go to every item factory call and to the renderer; this class only
     * reads them, so they hold the int default 0 unless assigned from outside it. backgroundColor
     * is loaded from preferences in onCreate and reaches the renderer only when the renderer is
     * first built.
     */
    public int wallpaperWidth, wallpaperHeight, backgroundColor;
    /**
     * One glare sprite, 200 dp square, shared by updateWallpapers, addWallpaperItems and the
     * renderer.
     */
    public Bitmap glareBitmap;
    /**
     * Raw list of Integer item ids; updateWallpapers casts it to ArrayList<Integer>, so only
     * Integer values may go in. The field is final and the same instance is handed to
     * ItemsAdapter, so the adapter and updateWallpapers work on one list.
     */
    public final ArrayList selectedIds = new ArrayList();
    /**
     * Filled from Utils.parseBitmap in onCreate; while it is empty updateWallpapers returns at
     * once. The same instance goes to the adapter and to the renderer.
     */
    public final ArrayList itemBitmaps = new ArrayList();
    public boolean isLoaded = false;
    public static final int INITIAL_STATE = 0;

    /**
     * Registered with the back-press dispatcher as the last step of onCreate.
     */
    public final BackPressCallback backPressCallback = new BackPressCallback(this, true);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built first so it exists before any item creation; both sides are 200 dp converted to
        // pixels.
        glareBitmap = Utils.createGlareBitmap(this, Utils.dpToPx(200), Utils.dpToPx(200));
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);

        // Every lookup goes through requireView, so a missing id stops onCreate with a
        // NullPointerException that names the resource instead of failing later on a null view.
        LinearLayout adContainer = (LinearLayout) requireView(rootView, R.id.ad_container);
        LinearLayout adsLoadingView = (LinearLayout) requireView(rootView, R.id.ads_loading);
        ObjectWrapper adsLoading = new ObjectWrapper(adsLoadingView, 17);

        View moreAppsView = requireView(rootView, R.id.more_apps);
        LinearLayout mcboxInstall = (LinearLayout) requireView(moreAppsView, R.id.mcboxInstall);
        View moreAppsBackground = requireView(moreAppsView, R.id.more_apps_background);
        ScrollView moreAppsMain = (ScrollView) requireView(moreAppsView, R.id.more_apps_main);
        LinearLayout skinmasterInstall = (LinearLayout) requireView(moreAppsView, R.id.skinmasterInstall);
        LinearLayout skinpackInstall = (LinearLayout) requireView(moreAppsView, R.id.skinpackInstall);
        AppCompatTextView tvMcboxInstall = (AppCompatTextView) requireView(moreAppsView, R.id.tvMcboxInstall);
        AppCompatTextView tvSkinmasterInstall = (AppCompatTextView) requireView(moreAppsView,
                R.id.tvSkinmasterInstall);
        AppCompatTextView tvSkinpackInstall = (AppCompatTextView) requireView(moreAppsView,
                R.id.tvSkinpackInstall);
        // This holder is filled field by field, while the other holders below take their views
        // through constructors.
        FrameLayout moreAppsRoot = (FrameLayout) moreAppsView;
        MoreAppsBinding moreApps = new MoreAppsBinding();
        moreApps.root = moreAppsRoot;
        moreApps.mcboxInstall = mcboxInstall;
        moreApps.moreAppsBackground = moreAppsBackground;
        moreApps.moreAppsMain = moreAppsMain;
        moreApps.skinmasterInstall = skinmasterInstall;
        moreApps.skinpackInstall = skinpackInstall;
        moreApps.tvMcboxInstall = tvMcboxInstall;
        moreApps.tvSkinmasterInstall = tvSkinmasterInstall;
        moreApps.tvSkinpackInstall = tvSkinpackInstall;

        View settingsView = requireView(rootView, R.id.settings);

        View bgColorView = requireView(settingsView, R.id.includeBgColor);
        BrightnessSlideBar brightnessSlide = (BrightnessSlideBar) requireView(bgColorView, R.id.brightness_slide);
        ColorPickerView colorPicker = (ColorPickerView) requireView(bgColorView, R.id.color_picker);
        LinearLayout bgColorRoot = (LinearLayout) bgColorView;
        BgColorBinding bgColor = new BgColorBinding(bgColorRoot, brightnessSlide, colorPicker);

        View selectItemsView = requireView(settingsView, R.id.includeSelectItems);
        RecyclerView rvItems = (RecyclerView) requireView(selectItemsView, R.id.rvItems);
        LinearLayout selectItemsRoot = (LinearLayout) selectItemsView;
        SelectItemsBinding selectItems = new SelectItemsBinding(selectItemsRoot, rvItems);

        View settingItemsView = requireView(settingsView, R.id.includeSettingItems);
        LinearLayout btnUseGlare = (LinearLayout) requireView(settingItemsView, R.id.btn_use_glare);
        AppCompatCheckBox cbUseGlare = (AppCompatCheckBox) requireView(settingItemsView, R.id.cb_use_glare);
        AppCompatSeekBar seekItemBrightness = (AppCompatSeekBar) requireView(settingItemsView,
                R.id.seek_item_brightness);
        AppCompatSeekBar seekItemNumber = (AppCompatSeekBar) requireView(settingItemsView, R.id.seek_item_number);
        AppCompatSeekBar seekItemSize = (AppCompatSeekBar) requireView(settingItemsView, R.id.seek_item_size);
        AppCompatSeekBar seekItemSpeed = (AppCompatSeekBar) requireView(settingItemsView, R.id.seek_item_speed);
        AppCompatSeekBar seekItemTransparency = (AppCompatSeekBar) requireView(settingItemsView,
                R.id.seek_item_transparency);
        LinearLayout settingsItemBrightness = (LinearLayout) requireView(settingItemsView,
                R.id.settingsItemBrightness);
        LinearLayout settingsItemNumber = (LinearLayout) requireView(settingItemsView, R.id.settingsItemNumber);
        LinearLayout settingsItemSize = (LinearLayout) requireView(settingItemsView, R.id.settingsItemSize);
        LinearLayout settingsItemSpeed = (LinearLayout) requireView(settingItemsView, R.id.settingsItemSpeed);
        LinearLayout settingsItemTransparency = (LinearLayout) requireView(settingItemsView,
                R.id.settingsItemTransparency);
        TextView tvItemBrightness = (TextView) requireView(settingItemsView, R.id.tv_item_brightness);
        TextView tvItemNumber = (TextView) requireView(settingItemsView, R.id.tv_item_number);
        TextView tvItemSize = (TextView) requireView(settingItemsView, R.id.tv_item_size);
        TextView tvItemSpeed = (TextView) requireView(settingItemsView, R.id.tv_item_speed);
        TextView tvItemTransparency = (TextView) requireView(settingItemsView, R.id.tv_item_transparency);
        ScrollView settingItemsRoot = (ScrollView) settingItemsView;
        SettingItemsBinding settingItems = new SettingItemsBinding(settingItemsRoot, btnUseGlare, cbUseGlare,
                seekItemBrightness, seekItemNumber, seekItemSize, seekItemSpeed, seekItemTransparency,
                settingsItemBrightness, settingsItemNumber, settingsItemSize, settingsItemSpeed,
                settingsItemTransparency, tvItemBrightness, tvItemNumber, tvItemSize, tvItemSpeed,
                tvItemTransparency);

        ImageView ivMenuMoreApps = (ImageView) requireView(settingsView, R.id.ivMenuMoreApps);
        ImageView ivMenuRate = (ImageView) requireView(settingsView, R.id.ivMenuRate);
        ImageView ivMenuShare = (ImageView) requireView(settingsView, R.id.ivMenuShare);
        LinearLayout mainMenu = (LinearLayout) requireView(settingsView, R.id.main_menu);
        TextureView textureWallpaper = (TextureView) requireView(settingsView, R.id.textureWallpaper);
        TextView tvMenuBgColor = (TextView) requireView(settingsView, R.id.tvMenuBgColor);
        TextView tvMenuElements = (TextView) requireView(settingsView, R.id.tvMenuElements);
        TextView tvMenuSettings = (TextView) requireView(settingsView, R.id.tvMenuSettings);
        TextView tvSetWallpaper = (TextView) requireView(settingsView, R.id.tvSetWallpaper);
        ConstraintLayout settingsRoot = (ConstraintLayout) settingsView;
        // SettingsBinding takes the three included-layout holders built above, so they must be
        // created before this call.
        SettingsBinding settings = new SettingsBinding(bgColor, selectItems, settingItems, ivMenuMoreApps,
                ivMenuRate, ivMenuShare, mainMenu, textureWallpaper, tvMenuBgColor, tvMenuElements,
                tvMenuSettings, tvSetWallpaper);

        RelativeLayout root = (RelativeLayout) rootView;
        binding = new ActivityMainBinding(root, adContainer, adsLoading, moreApps, settings);

        // Each clickable control gets its own MainClickListener with a distinct integer code;
        // across this method the codes 0 to 12 are each used once.
        ivMenuMoreApps.setOnClickListener(new MainClickListener(this, 4));

        // Each seek bar gets its own SettingSeekBarListener, codes 0 to 4 one per bar. They are
        // attached before setSeekBarValue runs below, so restoring a saved value reaches these
        // listeners whenever setProgress changes a bar's progress.
        binding.settings.includeSettingItems.seekItemBrightness
                .setOnSeekBarChangeListener(new SettingSeekBarListener(this, 0));
        binding.settings.includeSettingItems.seekItemTransparency
                .setOnSeekBarChangeListener(new SettingSeekBarListener(this, 1));
        binding.settings.includeSettingItems.seekItemSize
                .setOnSeekBarChangeListener(new SettingSeekBarListener(this, 2));
        binding.settings.includeSettingItems.seekItemNumber
                .setOnSeekBarChangeListener(new SettingSeekBarListener(this, 3));
        binding.settings.includeSettingItems.seekItemSpeed
                .setOnSeekBarChangeListener(new SettingSeekBarListener(this, 4));

        binding.settings.includeSettingItems.btnUseGlare.setOnClickListener(new MainClickListener(this, 5));
        binding.settings.includeSettingItems.cbUseGlare.setOnClickListener(new MainClickListener(this, 6));

        binding.settings.tvMenuElements.setOnClickListener(new MainClickListener(this, 7));
        binding.settings.tvMenuSettings.setOnClickListener(new MainClickListener(this, 8));
        binding.settings.tvMenuBgColor.setOnClickListener(new MainClickListener(this, 9));

        // The surface listener receives the activity itself, which owns renderer and the wallpaper
        // size fields.
        binding.settings.textureWallpaper.setSurfaceTextureListener(new PreviewSurfaceListener(this));

        // Fires the code 7 listener during onCreate, before saved settings are loaded into the
        // bars and before the adapter is attached to rvItems.
        binding.settings.tvMenuElements.performClick();

        binding.settings.includeBgColor.colorPicker.setColorListener(new BackgroundColorListener(this));

        // Link the brightness slider and the color picker to each other
        BgColorBinding bgColorBinding = binding.settings.includeBgColor;
        ColorPickerView picker = bgColorBinding.colorPicker;
        BrightnessSlideBar slider = bgColorBinding.brightnessSlide;
        // The two widgets are linked both ways by setting their fields directly; notifyColor then
        // pushes the picker's current colour to the slider, and the preference name is copied only
        // when the picker has one.
        picker.brightnessSlider = slider;
        slider.colorPickerView = picker;
        slider.notifyColor();
        if (picker.getPreferenceName() != null) {
            slider.setPreferenceName(picker.getPreferenceName());
        }

        // Backgrounds come through ResourcesHelper with the activity theme; the settings row
        // drawable is fetched once per row for the six rows below.
        binding.settings.mainMenu.setBackground(ResourcesHelper.getDrawable(getResources(),
                R.drawable.ic_main_menu_bg, getTheme()));
        binding.settings.tvSetWallpaper.setBackground(ResourcesHelper.getDrawable(getResources(),
                R.drawable.ic_set_wallpaper, getTheme()));

        binding.settings.includeSettingItems.settingsItemNumber.setBackground(
                ResourcesHelper.getDrawable(getResources(), R.drawable.ic_settings_item_bg, getTheme()));
        binding.settings.includeSettingItems.settingsItemSize.setBackground(
                ResourcesHelper.getDrawable(getResources(), R.drawable.ic_settings_item_bg, getTheme()));
        binding.settings.includeSettingItems.settingsItemSpeed.setBackground(
                ResourcesHelper.getDrawable(getResources(), R.drawable.ic_settings_item_bg, getTheme()));
        binding.settings.includeSettingItems.settingsItemBrightness.setBackground(
                ResourcesHelper.getDrawable(getResources(), R.drawable.ic_settings_item_bg, getTheme()));
        binding.settings.includeSettingItems.settingsItemTransparency.setBackground(
                ResourcesHelper.getDrawable(getResources(), R.drawable.ic_settings_item_bg, getTheme()));
        binding.settings.includeSettingItems.btnUseGlare.setBackground(
                ResourcesHelper.getDrawable(getResources(), R.drawable.ic_settings_item_bg, getTheme()));

        binding.settings.ivMenuMoreApps.setBackground(ResourcesHelper.getDrawable(getResources(),
                R.drawable.ic_menu_more_apps, getTheme()));
        binding.settings.ivMenuShare.setBackground(ResourcesHelper.getDrawable(getResources(),
                R.drawable.ic_menu_share, getTheme()));
        binding.settings.ivMenuRate.setBackground(ResourcesHelper.getDrawable(getResources(),
                R.drawable.ic_menu_rate, getTheme()));

        binding.settings.ivMenuShare.setOnClickListener(new MainClickListener(this, 10));
        binding.settings.ivMenuRate.setOnClickListener(new MainClickListener(this, 11));
        binding.settings.tvSetWallpaper.setOnClickListener(new MainClickListener(this, 12));

        ((ScrollView) binding.moreApps.moreAppsMain).setBackground(ResourcesHelper.getDrawable(getResources(),
                R.drawable.ic_more_apps_bg, getTheme()));
        ((View) binding.moreApps.moreAppsBackground).setOnClickListener(new MainClickListener(this, 0));
        ((AppCompatTextView) binding.moreApps.tvMcboxInstall).setOnClickListener(new MainClickListener(this, 1));
        ((AppCompatTextView) binding.moreApps.tvSkinmasterInstall)
                .setOnClickListener(new MainClickListener(this, 2));
        ((AppCompatTextView) binding.moreApps.tvSkinpackInstall).setOnClickListener(new MainClickListener(this, 3));

        // The content view is set only after every listener and background is in place.
        setContentView(binding.root);

        // The item list is cleared before refilling and the bitmap is recycled once parsed,
        // whether or not parsing returned colours.
        Bitmap b = Utils.loadBitmap(this);
        if (b != null) {
            itemBitmaps.clear();
            ArrayList bitmaps = Utils.parseBitmap(b);
            if (bitmaps != null) {
                itemBitmaps.addAll(bitmaps);
            }
            b.recycle();
        }

        List<Integer> storedIds = AppPreferences.getInstance(getApplicationContext()).getItemIds();
        // With no stored ids the defaults 0, 1 and 2 are selected and saved at once, so later
        // starts read them back from preferences.
        if (storedIds == null) {
            storedIds = new ArrayList<>();
            storedIds.add(0);
            storedIds.add(1);
            storedIds.add(2);
            AppPreferences.getInstance(getApplicationContext()).setItemIds(storedIds);
        }
        // A longer list keeps only its first ItemsAdapter.MAX_SELECTED entries, and the shortened
        // list is saved, so the adapter never starts with more selections than that limit.
        if (storedIds.size() > ItemsAdapter.MAX_SELECTED) {
            storedIds = storedIds.subList(0, ItemsAdapter.MAX_SELECTED);
            AppPreferences.getInstance(getApplicationContext()).setItemIds(storedIds);
        }
        // Cleared and refilled rather than reassigned, because the field is final and this list
        // object goes to the adapter below.
        selectedIds.clear();
        selectedIds.addAll(storedIds);

        // Unsaved values fall back to number 3, size 4, transparency 10, brightness 5 and speed 0;
        // traced through updateWallpapers these become number 3, size 8, transparency 250,
        // brightness 0 and speed 0.
        backgroundColor = AppPreferences.getInstance(getApplicationContext()).prefs.getInt("BACKGROUND_COLOR",
                Defaults.DEFAULT_BACKGROUND);
        int itemsNumber = AppPreferences.getInstance(getApplicationContext()).prefs.getInt("ITEMS_NUMBER", 3);
        int itemsSize = AppPreferences.getInstance(getApplicationContext()).prefs.getInt("ITEMS_SIZE", 4);
        int itemsTransparency = AppPreferences.getInstance(getApplicationContext()).prefs
                .getInt("ITEMS_TRANSPARENCY", 10);
        int itemsBrightness = AppPreferences.getInstance(getApplicationContext()).prefs
                .getInt("ITEMS_BRIGHTNESS", 5);
        int itemsSpeed = AppPreferences.getInstance(getApplicationContext()).prefs.getInt("ITEMS_SPEED", 0);

        // Each call sets the label and the bar progress together, so both show the restored value.
        setSeekBarValue(binding.settings.includeSettingItems.tvItemNumber,
                binding.settings.includeSettingItems.seekItemNumber, itemsNumber);
        setSeekBarValue(binding.settings.includeSettingItems.tvItemSize,
                binding.settings.includeSettingItems.seekItemSize, itemsSize);
        setSeekBarValue(binding.settings.includeSettingItems.tvItemTransparency,
                binding.settings.includeSettingItems.seekItemTransparency, itemsTransparency);
        setSeekBarValue(binding.settings.includeSettingItems.tvItemBrightness,
                binding.settings.includeSettingItems.seekItemBrightness, itemsBrightness);
        setSeekBarValue(binding.settings.includeSettingItems.tvItemSpeed,
                binding.settings.includeSettingItems.seekItemSpeed, itemsSpeed);

        // The glare checkbox starts unchecked when nothing has been saved.
        binding.settings.includeSettingItems.cbUseGlare.setChecked(
                AppPreferences.getInstance(getApplicationContext()).prefs.getBoolean("ITEMS_GLARE", false));

        ObjectWrapper itemsWallpaperCallback = new ObjectWrapper(this, 16);
        // The adapter gets the same item and selection lists that updateWallpapers reads.
        ItemsAdapter adapter = new ItemsAdapter(itemBitmaps, selectedIds, itemsWallpaperCallback);
        ((RecyclerView) binding.settings.includeSelectItems.rvItems).setAdapter(adapter);

        // The ad container is emptied before anything loads, and load runs only when the manager
        // has a provider.
        AdViewHelper helper = new AdViewHelper(this);
        adManager = new AdManager(this, helper);
        adManager.helper.clearAdContainer();
        AdProvider provider = adManager.adProvider;
        if (provider != null) {
            provider.load();
        }

        // Passing the activity as lifecycle owner makes the dispatcher drop the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    /**
     * Finds one child by id under parent; on a miss it throws a NullPointerException whose message
     * holds the full name from getResourceName, in the form package:id/name.
     */
    private static View requireView(View parent, int id) {
        View child = Utils.findChildViewById(parent, id);
        if (child == null) {
            String message = "Missing required view with ID: "
                    .concat(parent.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        return child;
    }

    @Override
    public final void onDestroy() {
        // adManager is used without a null check, so onCreate must have run. The provider is cast
        // to YandexAdProvider and must be that type; its flags are cleared first, then the banner
        // is destroyed and emptied, the interstitial listener removed, both pending runnables
        // cancelled and the activity reference dropped.
        AdManager manager = adManager;
        AdProvider provider = manager.adProvider;
        if (provider != null) {
            YandexAdProvider yandexProvider = (YandexAdProvider) provider;
            yandexProvider.active = false;
            yandexProvider.loading = false;
            BannerAdView bannerView = yandexProvider.bannerView;
            if (bannerView != null) {
                bannerView.destroy();
                // removeAllViews goes through the field before the field is set to null in the
                // next step.
                yandexProvider.bannerView.removeAllViews();
                yandexProvider.bannerView = null;
            }
            InterstitialAd interstitialAd = yandexProvider.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.setAdEventListener(null);
                yandexProvider.interstitialAd = null;
            }
            Handler handler = yandexProvider.handler;
            handler.removeCallbacks(yandexProvider.loadRunnable);
            handler.removeCallbacks(yandexProvider.retryRunnable);
            yandexProvider.activity = null;
        }
        // The manager's own cleanup runs whether or not a provider exists.
        manager.helper.clearAdContainer();
        manager.handler.removeCallbacks(manager.pendingRunnable);

        // The renderer is released and dropped; binding is cleared before super.onDestroy, so
        // updateWallpapers stops at its first check from then on and cannot build a new renderer.
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        adManager.getClass();
        if (renderer != null) {
            // The paused flag is written under renderer.lock, the same monitor updateWallpapers
            // holds while swapping items.
            synchronized (renderer.lock) {
                renderer.paused = true;
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Drawing restarts only when a renderer already exists; the set-wallpaper button is
        // enabled again on every resume.
        if (renderer != null) {
            renderer.resumeDrawing();
        }
        binding.settings.tvSetWallpaper.setEnabled(true);
    }

    public static void setSeekBarValue(TextView text, AppCompatSeekBar appCompatSeekBar, int value) {
        // The label is formatted with the default locale; SeekBar.setProgress clamps a value
        // outside the bar's range, so the label can differ from the progress in that case.
        text.setText(String.format(Locale.getDefault(), "%d", value));
        appCompatSeekBar.setProgress(value);
    }

    /**
     * Places the label at the thumb: progress over max across the track between the paddings, plus
     * 6 dp. Example: width 520, padding 20 each side, max 10, progress 5 gives track 480 and thumb
     * 5*480/10+20=260. Max must be non-zero, and the bar must be laid out, since width 0 gives a
     * negative track.
     */
    public static void alignLabelToThumb(SeekBar seekBar, TextView tvValue) {
        int totalSeekW = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int thumbX = seekBar.getProgress() * totalSeekW / seekBar.getMax() + seekBar.getPaddingLeft();
        tvValue.setX(Utils.dpToPx(6) + thumbX);
    }

    /**
     * Builds a new item list from the current control values on every call instead of editing the
     * old one, so item order is randomised again each time.
     */
    public static void updateWallpapers(MainActivity activity) {
        // Nothing is built until the items were parsed in onCreate, or after onDestroy has cleared
        // binding; an unreadable stored bitmap therefore leaves the preview empty.
        if (activity.itemBitmaps.isEmpty() || activity.binding == null) return;
        ArrayList nodes = new ArrayList();
        // Values are read from the views, so they match what the bars show, not what was saved.
        int seekBrightness = activity.binding.settings.includeSettingItems.seekItemBrightness.getProgress();
        int seekTransparency = activity.binding.settings.includeSettingItems.seekItemTransparency.getProgress();
        int seekSpeed = activity.binding.settings.includeSettingItems.seekItemSpeed.getProgress();
        int seekNumber = activity.binding.settings.includeSettingItems.seekItemNumber.getProgress();
        int seekSize = activity.binding.settings.includeSettingItems.seekItemSize.getProgress();
        boolean glare = activity.binding.settings.includeSettingItems.cbUseGlare.isChecked();
        // Progress 5 is the neutral brightness
        int brightness = (seekBrightness == 5) ? 0 : (seekBrightness - 5) * 36;
        // A count or size of 0 is raised to 1 so neither reaches createItems as 0; other sizes are
        // doubled, for example 3 becomes 6.
        if (seekNumber == 0) {
            seekNumber = 1;
        }
        if (seekSize == 0) {
            seekSize = 1;
        } else {
            seekSize = seekSize * 2;
        }
        // Transparency steps are 25 each, so 4 gives 100; speed is doubled, so 3 gives 6, and the
        // same speed goes to the glare items.
        int transparency = seekTransparency * 25;
        int speed = seekSpeed * 2;
        // One batch per selected id, in list order; entries are unboxed from the raw list, so a
        // non-Integer entry fails the cast here.
        for (Integer id : (ArrayList<Integer>) activity.selectedIds) {
            ArrayList listCopy = Utils.createItems(activity, activity.wallpaperWidth, activity.wallpaperHeight, id,
                    seekNumber, seekSize, speed, transparency, brightness);
            for (WallpaperItem item : (ArrayList<WallpaperItem>) listCopy) {
                // Insert at a random position so the kinds of items are mixed
                int index = nodes.isEmpty() ? 0 : Utils.randomInt(0, nodes.size() - 1);
                nodes.add(index, item);
            }
        }
        // Glare items join the same list, mixed in the same way, only while the checkbox is
        // ticked.
        if (glare) {
            ArrayList glareNode = Utils.createGlareItems(activity, activity.glareBitmap,
                    activity.wallpaperWidth, activity.wallpaperHeight, speed);
            for (WallpaperItem node : (ArrayList<WallpaperItem>) glareNode) {
                int index = nodes.isEmpty() ? 0 : Utils.randomInt(0, nodes.size() - 1);
                nodes.add(index, node);
            }
        }
        WallpaperRenderer renderer = activity.renderer;
        // On the first call the renderer is built on the preview TextureView with the list,
        // background colour, size and both bitmap sources, then started. An OutOfMemoryError from
        // start or resumeDrawing becomes a long toast, and the field still holds the new renderer.
        if (renderer == null) {
            activity.renderer = new WallpaperRenderer(activity.binding.settings.textureWallpaper, nodes,
                    activity.backgroundColor, activity.wallpaperWidth, activity.wallpaperHeight,
                    activity.itemBitmaps, activity.glareBitmap);
            try {
                activity.renderer.start();
                activity.renderer.resumeDrawing();
            } catch (OutOfMemoryError e) {
                Toast.makeText(activity.getApplicationContext(), R.string.oom_error, Toast.LENGTH_LONG).show();
            }
        } else {
            // Later calls replace the item list in place under renderer.lock; width and height are
            // written after the lock is released, and backgroundColor is not passed again.
            synchronized (renderer.lock) {
                renderer.items.clear();
                renderer.items.addAll(nodes);
            }
            renderer.width = activity.wallpaperWidth;
            renderer.height = activity.wallpaperHeight;
        }
    }

    /**
     * Adds one new batch of glare items to a running renderer through addItem, keeping the
     * existing items. The speed bar is read before the null check, so binding must still be set;
     * with no renderer the method does nothing else.
     */
    public final void addWallpaperItems() {
        int speed = binding.settings.includeSettingItems.seekItemSpeed.getProgress() * 2;
        if (renderer == null) return;
        ArrayList<WallpaperItem> items = Utils.createGlareItems(this, glareBitmap, wallpaperWidth,
                wallpaperHeight, speed);
        for (WallpaperItem wallpaperItem : items) {
            renderer.addItem(wallpaperItem);
        }
    }

    /**
     * Opens the live-wallpaper preview for ItemsWallpaperService by passing its component under
     * the platform extra key. If no activity handles that, it falls back to the general live
     * wallpaper chooser, and only when that also fails it shows a long error toast.
     */
    public final void setLiveWallpaper() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this,
                    ItemsWallpaperService.class));
            startActivity(intent);
        } catch (ActivityNotFoundException e2) {
            try {
                startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
            } catch (ActivityNotFoundException e3) {
                Toast.makeText(getApplicationContext(), R.string.error_update_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }
}
