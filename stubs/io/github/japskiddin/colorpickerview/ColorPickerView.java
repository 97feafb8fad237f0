// Stand-in for the japskiddin colour picker view (the library isn't served): an HSV wheel where a touch
// picks the hue by its angle and the saturation by its distance from the centre; the linked brightness
// slider gives the value. Only the members this app calls.
package io.github.japskiddin.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.github.japskiddin.colorpickerview.listeners.ColorListener;
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar;

public class ColorPickerView extends View {

    /** The linked brightness slider, or null. */
    public BrightnessSlideBar brightnessSlider;

    private final float[] hsv = {0f, 0f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorListener listener;
    private String preferenceName;

    public ColorPickerView(Context context) {
        super(context);
    }

    /**
     * XML attributes are ignored here, whereas the library's view reads its styled attributes,
     * such as its palette.
     */
    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorListener(ColorListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing in this stub sets preferenceName, so this always gives null, whereas the library's
     * view takes the name from its preferenceName attribute.
     */
    public String getPreferenceName() {
        return preferenceName;
    }

    public int getPureColor() {
        return Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
    }

    public int getColor() {
        return Color.HSVToColor(new float[]{hsv[0], hsv[1],
                brightnessSlider == null ? 1f : brightnessSlider.getValue()});
    }

    public void fireColorListener(int color, boolean fromUser) {
        if (listener != null) {
            listener.onColorSelected(color, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float cx = w / 2f, cy = h / 2f;
        int[] hues = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
        paint.setShader(new ComposeShader(new SweepGradient(cx, cy, hues, null),
                new RadialGradient(cx, cy, Math.max(1f, Math.min(cx, cy)), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP),
                PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / Math.max(1f, Math.min(getWidth(), getHeight()) / 2f));
        if (brightnessSlider != null) {
            brightnessSlider.notifyColor();
        }
        fireColorListener(getColor(), true);
        return true;
    }
}
