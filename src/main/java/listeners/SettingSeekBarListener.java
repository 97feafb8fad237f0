/*
 * Each of the five item seek bars gets an instance with its kind. The kind indexes both KEYS and
 * the label array, so the two must keep the same order. While the thumb moves, only the label text
 * changes; the save and updateWallpapers run once per gesture, when the touch ends.
 */
package listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import databinding.SettingItemsBinding;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

import java.util.Locale;

import wallpaper.core.WallpaperUtils;

/**
 * Kinds 0 to 4: brightness, transparency, size, number, speed. The label follows the thumb; the
 * value is saved and the preview rebuilt when the touch ends.
 */
public final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private static final String[] KEYS = {"ITEMS_BRIGHTNESS", "ITEMS_TRANSPARENCY", "ITEMS_SIZE", "ITEMS_NUMBER",
            "ITEMS_SPEED"};

    private final MainActivity activity;
    private final int kind;

    public SettingSeekBarListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The array is rebuilt on every call; a kind outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private TextView label() {
        SettingItemsBinding items = activity.binding.settings.includeSettingItems;
        TextView[] labels = {items.tvItemBrightness, items.tvItemTransparency, items.tvItemSize, items.tvItemNumber,
                items.tvItemSpeed};
        return labels[kind];
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress from code also updates the label. The text is the
        // raw progress, for example 37, in default-locale digits, and the label is then moved over
        // the thumb.
        label().setText(String.format(Locale.getDefault(), "%d", progress));
        MainActivity.alignLabelToThumb(seekBar, label());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is read when the touch ends, so the saved value is the thumb's final
        // position.
        WallpaperUtils.save(activity, KEYS[kind], seekBar.getProgress());
        MainActivity.updateWallpapers(activity);
    }
}
