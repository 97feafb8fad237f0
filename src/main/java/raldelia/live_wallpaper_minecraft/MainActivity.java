/*
 * Drives the app's menu screen and its settings screen, switching between them with the
 * currentScreen flag and the back button. The settings screen shows five 0..10 seek bars. Each bar
 * saves its level under a key when the user releases it, and ItemsWallpaperService reads the same
 * keys with the same defaults. onCreate wires every view, cuts the sprite sheet, loads the chosen
 * item pictures or three default ones, and hands the remaining work to separate click-handler and
 * init classes that each receive this activity. The shared AdManager gets this activity's listener
 * on resume, loses it on pause, and has its ad views destroyed in onDestroy.
 */
package raldelia.live_wallpaper_minecraft;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import wallpaper.core.AdManager;
import wallpaper.core.BgColorClick;
import wallpaper.core.Defaults;
import wallpaper.core.GlareClick;
import wallpaper.core.InitRunnable;
import wallpaper.core.McBoxClick;
import wallpaper.core.RateClick;
import wallpaper.core.SelectItemsClick;
import wallpaper.core.SetWallpaperClick;
import wallpaper.core.SettingsClick;
import wallpaper.core.ShareClick;
import wallpaper.core.UpdateClick;
import wallpaper.core.WallpaperUtils;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity {

    public static final int NO_FLAGS = 0;

    /**
     * Public view fields are filled in onCreate and stay null before it runs.
     */
    public ImageView colorPreview;
    public TextView bgColorText;
    public SeekBar numberSeekBar, sizeSeekBar, transparencySeekBar;
    public SeekBar brightnessSeekBar;
    public SeekBar speedSeekBar;
    public TextView numberText, sizeText, transparencyText;
    public TextView brightnessText;
    public TextView speedText;
    public CheckBox glareCheckBox;

    /**
     * Both lists are replaced in onCreate. sourceBitmaps stays empty if the sheet fails to load,
     * and items then holds only saved choices.
     */
    public List<Bitmap> items = new ArrayList<>();
    public List<Bitmap> sourceBitmaps = new ArrayList<>();

    // 0: menu screen, 1: settings screen
    public int currentScreen = 0;
    public View menuLayout,
            settingsLayout;

    public FrameLayout adLayout;
    public boolean isActive = true;


    /**
     * A single listener serves all five bars and tells them apart by view id.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seek_item_brightness:
                    brightnessText.setText(String.format(Locale.getDefault(), "%d", progress));
                    break;
                case R.id.seek_item_number:
                    numberText.setText(String.format(Locale.getDefault(), "%d", progress));
                    break;
                case R.id.seek_item_size:
                    sizeText.setText(String.format(Locale.getDefault(), "%d", progress));
                    break;
                case R.id.seek_item_speed:
                    speedText.setText(String.format(Locale.getDefault(), "%d", progress));
                    break;
                case R.id.seek_item_transparency:
                    transparencyText.setText(String.format(Locale.getDefault(), "%d", progress));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            switch (seekBar.getId()) {
                case R.id.seek_item_brightness:
                    brightnessText.setText(String.format(Locale.getDefault(), "%d", progress));
                    WallpaperUtils.save(MainActivity.this, "ITEMS_BRIGHTNESS", progress);
                    break;
                case R.id.seek_item_number:
                    numberText.setText(String.format(Locale.getDefault(), "%d", progress));
                    WallpaperUtils.save(MainActivity.this, "ITEMS_NUMBER", progress);
                    break;
                case R.id.seek_item_size:
                    sizeText.setText(String.format(Locale.getDefault(), "%d", progress));
                    WallpaperUtils.save(MainActivity.this, "ITEMS_SIZE", progress);
                    break;
                case R.id.seek_item_speed:
                    speedText.setText(String.format(Locale.getDefault(), "%d", progress));
                    WallpaperUtils.save(MainActivity.this, "ITEMS_SPEED", progress);
                    break;
                case R.id.seek_item_transparency:
                    transparencyText.setText(String.format(Locale.getDefault(), "%d", progress));
                    WallpaperUtils.save(MainActivity.this, "ITEMS_TRANSPARENCY", progress);
                    break;
            }
        }
    };



    /**
     * One listener object is kept for the activity's lifetime and attached again on every resume.
     */
    public final AdManager.Listener adCallback = new ActivityCallback(this);

    /**
     * Tries the store app's market: scheme first; if no app handles it, the same listing is opened
     * as an https page in whatever handles web links.
     */
    public static void openStoreListing(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException error) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * setProgress clamps to the bar's range of 0..10, but the label shows the raw value. A stored
     * 12 would show "12" with the bar at its end.
     */
    public final void setSeekValue(TextView view, SeekBar seekBar, int value) {
        view.setText(String.format(Locale.getDefault(), "%d", value));
        seekBar.setProgress(value);
    }

    @Override
    public void onBackPressed() {
        // On the menu screen Back closes the activity; on the settings screen it only returns to
        // the menu.
        switch (currentScreen) {
            case 0:
                finish();
                break;
            case 1:
                currentScreen = 0;
                menuLayout.setVisibility(View.VISIBLE);
                settingsLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The current wallpaper stays until the user sets this one. The system is asked to show this
     * service directly, falling back to the generic live wallpaper chooser and finally to a toast.
     */
    public static void setLiveWallpaper(MainActivity activity) {
        try {
            // This action with the component extra asks the system to preview
            // ItemsWallpaperService directly.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(
                            activity, ItemsWallpaperService.class
                    )
            );
            activity.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            try {
                // Devices without the direct action fall back to the generic live wallpaper list,
                // where the user must pick this wallpaper.
                activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
            } catch (ActivityNotFoundException e2) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.error_update_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_main);

        menuLayout = findViewById(R.id.menu_layout);
        settingsLayout = findViewById(R.id.settings_layout);
        adLayout = findViewById(R.id.ad_layout);

        TextView appName = findViewById(R.id.tv_app_name);
        TextView versionName = findViewById(R.id.tv_app_version);

        FrameLayout mcBox = findViewById(R.id.btn_mcbox);
        LinearLayout btnShare = findViewById(R.id.btn_share);
        LinearLayout btnRate = findViewById(R.id.btn_rate);
        LinearLayout btnSetWP = findViewById(R.id.btn_set_wallpaper);
        LinearLayout btnSettings = findViewById(R.id.btn_settings);
        ImageView ivSettings = findViewById(R.id.iv_settings);
        ImageView ivRate = findViewById(R.id.iv_rate);
        ImageView ivSetWP = findViewById(R.id.iv_set_wallpaper);
        ImageView ivShare = findViewById(R.id.iv_share);
        ivSettings.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_settings, getTheme()));
        ivRate.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_star, getTheme()));
        ivSetWP.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_wallpaper, getTheme()));
        ivShare.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_share, getTheme()));

        appName.setText(getString(R.string.wallpapers));
        // The version string resource is formatted with a name and a numeric code.
        versionName.setText(getString(R.string.version, "1.0.21", 21));

        // Each click handler is given the activity so it can reach its public fields and methods.
        btnSetWP.setOnClickListener(new SetWallpaperClick(this));
        btnSettings.setOnClickListener(new SettingsClick(this));
        btnRate.setOnClickListener(new RateClick(this));
        btnShare.setOnClickListener(new ShareClick(this));
        mcBox.setOnClickListener(new McBoxClick(this));

        colorPreview = findViewById(R.id.iv_bg_color);
        Button btnUpdateWallpaper = findViewById(R.id.btn_update);
        LinearLayout btnColor = findViewById(R.id.btn_bg_color);
        LinearLayout btnSelectItems = findViewById(R.id.btn_select_items);
        LinearLayout btnGlare = findViewById(R.id.btn_use_glare);
        glareCheckBox = findViewById(R.id.cb_use_glare);
        brightnessSeekBar = findViewById(R.id.seek_item_brightness);
        numberSeekBar = findViewById(R.id.seek_item_number);
        sizeSeekBar = findViewById(R.id.seek_item_size);
        transparencySeekBar = findViewById(R.id.seek_item_transparency);
        speedSeekBar = findViewById(R.id.seek_item_speed);

        bgColorText = findViewById(R.id.tv_bg_color);
        brightnessText = findViewById(R.id.tv_item_brightness);
        numberText = findViewById(R.id.tv_item_number);
        sizeText = findViewById(R.id.tv_item_size);
        transparencyText = findViewById(R.id.tv_item_transparency);
        speedText = findViewById(R.id.tv_item_speed);

        // All five bars share the 0..10 range that ItemsWallpaperService's arithmetic expects, for
        // example brightness 10 → +180.
        numberSeekBar.setMax(10);
        sizeSeekBar.setMax(10);
        transparencySeekBar.setMax(10);
        brightnessSeekBar.setMax(10);
        speedSeekBar.setMax(10);
        // Listeners are attached before setSeekValue runs below, so those calls also pass through
        // onProgressChanged.
        brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
        transparencySeekBar.setOnSeekBarChangeListener(seekBarListener);
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        numberSeekBar.setOnSeekBarChangeListener(seekBarListener);
        speedSeekBar.setOnSeekBarChangeListener(seekBarListener);


        btnColor.setOnClickListener(new BgColorClick(this));
        btnSelectItems.setOnClickListener(new SelectItemsClick(this));
        btnUpdateWallpaper.setOnClickListener(new UpdateClick(this));
        btnGlare.setOnClickListener(new GlareClick(this));

        Bitmap bitmap = WallpaperUtils.loadSheet(this);

        // default items images
        if (bitmap != null) {
            sourceBitmaps = WallpaperUtils.cutSheet(bitmap);
            // The sheet itself is recycled once cut, and only the pieces in sourceBitmaps are
            // kept.
            bitmap.recycle();
        }

        // get saved items images
        ArrayList<Bitmap> itemsBitmaps = new ArrayList<>(WallpaperUtils.loadChosenItems(this));
        items = itemsBitmaps;

        // default items
        if (items.size() == 0 && sourceBitmaps.size() > 0) {
            items.add(sourceBitmaps.get(164).copy(Bitmap.Config.ARGB_8888, true));
            items.add(sourceBitmaps.get(180).copy(Bitmap.Config.ARGB_8888, true));
            items.add(sourceBitmaps.get(212).copy(Bitmap.Config.ARGB_8888, true));
        }

        int backgroundColor = WallpaperUtils.getInt(this, "BACKGROUND_COLOR", Defaults.DEFAULT_BACKGROUND);

        // The mask drops the alpha byte and %06X pads to six hex digits, so 0xFF336699 shows as
        // "#336699".
        bgColorText.setText(String.format(
                "#%06X",
                (0xFFFFFF & backgroundColor)
        ));

        // A 100×100 swatch filled with the saved color previews it beside the text.
        Bitmap canvasBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(backgroundColor);
        colorPreview.setImageBitmap(canvasBitmap);

        // Same keys and defaults as ItemsWallpaperService, so a fresh install shows the levels the
        // wallpaper actually uses.
        int itemNumber = WallpaperUtils.getInt(this, "ITEMS_NUMBER", 3);
        int itemSize = WallpaperUtils.getInt(this, "ITEMS_SIZE", 4);
        int transparency = WallpaperUtils.getInt(this, "ITEMS_TRANSPARENCY", 10);
        int brightness = WallpaperUtils.getInt(this, "ITEMS_BRIGHTNESS", 5);
        int speed = WallpaperUtils.getInt(this, "ITEMS_SPEED", 0);

        setSeekValue(numberText, numberSeekBar, itemNumber);
        setSeekValue(sizeText, sizeSeekBar, itemSize);
        setSeekValue(transparencyText, transparencySeekBar, transparency);
        setSeekValue(brightnessText, brightnessSeekBar, brightness);
        setSeekValue(speedText, speedSeekBar, speed);

        glareCheckBox.setChecked(WallpaperUtils.getBoolean(this, "ITEMS_GLARE", false));

        // The runnable is posted to the main looper, so it runs after onCreate has returned and
        // the views above are set up.
        new Handler(getMainLooper()).post(new InitRunnable(this));

        // The activity always opens on the menu, even when it is recreated from the settings
        // screen.
        currentScreen = 0;
        menuLayout.setVisibility(View.VISIBLE);
        settingsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // The callback is cleared directly on pause and set again through setCallback on resume,
        // so ad events are only reported to this activity while it is in the foreground.
        AdManager.instance.callback = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.instance.setCallback(adCallback);
    }

    @Override
    public void onDestroy() {
        // The ad objects live on the shared AdManager instance, so they are destroyed and their
        // fields nulled here; a later activity then finds no leftover views or callback.
        AdManager manager = AdManager.instance;
        manager.callback = null;
        AdView adView = manager.adView;
        if (adView != null) {
            adView.destroy();
            manager.adView = null;
        }
        InterstitialAd interstitialAd = manager.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            manager.interstitialAd = null;
        }
        super.onDestroy();
    }
}
