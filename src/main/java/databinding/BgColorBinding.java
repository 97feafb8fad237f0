/*
 * A plain holder for the background-colour panel's root, colour picker and brightness slider; the
 * constructor only stores the references.
 */
package databinding;

import android.widget.LinearLayout;

import io.github.japskiddin.colorpickerview.ColorPickerView;
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar;

/** Views of layout bg_color. */
public final class BgColorBinding {

    /**
     * MainClickListener's showPanel hides or shows this root as one of the three tabs.
     */
    public final LinearLayout root;
    public final BrightnessSlideBar brightnessSlide;
    public final ColorPickerView colorPicker;

    public BgColorBinding(LinearLayout root, BrightnessSlideBar brightnessSlide, ColorPickerView colorPicker) {
        this.root = root;
        this.brightnessSlide = brightnessSlide;
        this.colorPicker = colorPicker;
    }
}
