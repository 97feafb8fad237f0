/*
 * Opens a dialog holding a new ColorPickerView. Its listener saves every colour it reports, writes
 * it as a six-digit hex label and paints a 100 x 100 swatch into the preview image. The OK button
 * only dismisses the dialog, because each change has already been saved.
 */
package wallpaper.core;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import io.github.japskiddin.colorpickerview.ColorPickerView;

import raldelia.live_wallpaper_minecraft.MainActivity;

/** Shows the colour picker; each picked colour is saved and shown in the label and preview. */
public class BgColorClick implements View.OnClickListener {

    private final MainActivity activity;

    public BgColorClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ColorPickerView picker = new ColorPickerView(activity);
        picker.setColorListener((color, fromUser) -> {
            WallpaperUtils.save(activity, "BACKGROUND_COLOR", color);
            // Masking drops the alpha byte, so 0xFF336699 is shown as "#336699".
            activity.bgColorText.setText(String.format("#%06X", 0xFFFFFF & color));
            Bitmap preview = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            new Canvas(preview).drawColor(color);
            activity.colorPreview.setImageBitmap(preview);
        });
        new AlertDialog.Builder(activity).setView(picker).setPositiveButton(android.R.string.ok, null).show();
    }
}
