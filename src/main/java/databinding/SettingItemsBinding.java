/*
 * Holds the item-settings panel's views. Each of brightness, number, size, speed and transparency
 * has a row, a seek bar and a value label; there is also the glare row with its check box. The
 * constructor only stores the references. SettingSeekBarListener picks a label from the tv fields
 * by kind, and MainClickListener toggles cbUseGlare when btnUseGlare is tapped.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;

/** Views of layout setting_items. */
public final class SettingItemsBinding {

    /**
     * The root scrolls. MainClickListener's kind 8 shows it and hides the other two panels.
     */
    public final ScrollView root;
    public final LinearLayout btnUseGlare;
    public final AppCompatCheckBox cbUseGlare;
    /**
     * Each bar's progress is what SettingSeekBarListener saves under its key when a touch ends,
     * for example seekItemSize under ITEMS_SIZE.
     */
    public final AppCompatSeekBar seekItemBrightness, seekItemNumber, seekItemSize, seekItemSpeed, seekItemTransparency;
    public final LinearLayout settingsItemBrightness, settingsItemNumber, settingsItemSize, settingsItemSpeed,
            settingsItemTransparency;
    /**
     * SettingSeekBarListener orders the labels as brightness, transparency, size, number, speed,
     * which differs from the order declared here; the kind follows that listener's order.
     */
    public final TextView tvItemBrightness, tvItemNumber, tvItemSize, tvItemSpeed, tvItemTransparency;

    public SettingItemsBinding(ScrollView root, LinearLayout btnUseGlare, AppCompatCheckBox cbUseGlare,
            AppCompatSeekBar seekItemBrightness, AppCompatSeekBar seekItemNumber, AppCompatSeekBar seekItemSize,
            AppCompatSeekBar seekItemSpeed, AppCompatSeekBar seekItemTransparency,
            LinearLayout settingsItemBrightness, LinearLayout settingsItemNumber, LinearLayout settingsItemSize,
            LinearLayout settingsItemSpeed, LinearLayout settingsItemTransparency, TextView tvItemBrightness,
            TextView tvItemNumber, TextView tvItemSize, TextView tvItemSpeed, TextView tvItemTransparency) {
        this.root = root;
        this.btnUseGlare = btnUseGlare;
        this.cbUseGlare = cbUseGlare;
        this.seekItemBrightness = seekItemBrightness;
        this.seekItemNumber = seekItemNumber;
        this.seekItemSize = seekItemSize;
        this.seekItemSpeed = seekItemSpeed;
        this.seekItemTransparency = seekItemTransparency;
        this.settingsItemBrightness = settingsItemBrightness;
        this.settingsItemNumber = settingsItemNumber;
        this.settingsItemSize = settingsItemSize;
        this.settingsItemSpeed = settingsItemSpeed;
        this.settingsItemTransparency = settingsItemTransparency;
        this.tvItemBrightness = tvItemBrightness;
        this.tvItemNumber = tvItemNumber;
        this.tvItemSize = tvItemSize;
        this.tvItemSpeed = tvItemSpeed;
        this.tvItemTransparency = tvItemTransparency;
    }
}
