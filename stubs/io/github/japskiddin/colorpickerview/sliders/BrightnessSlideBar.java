// Stand-in for the japskiddin colour picker's brightness slider (the library isn't served): a touch
// sets the value from black at the left to the picker's pure colour at the right. Only the members
// this app calls.
package io.github.japskiddin.colorpickerview.sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.github.japskiddin.colorpickerview.ColorPickerView;

public class BrightnessSlideBar extends View {

    /** The linked colour picker, or null. */
    public ColorPickerView colorPickerView;

    private final Paint paint = new Paint();
    private float value = 1f;
    private String preferenceName;

    public BrightnessSlideBar(Context context) {
        super(context);
    }

    public BrightnessSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getValue() {
        return value;
    }

    /**
     * The name is stored but never read in this stub, so no slider position is saved or restored
     * under it as the library does.
     */
    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    /** Redraws the bar for the linked picker's current colour. */
    public void notifyColor() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int end = colorPickerView == null ? Color.WHITE : colorPickerView.getPureColor();
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, Color.BLACK, end, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        canvas.drawRect(value * getWidth() - 2, 0, value * getWidth() + 2, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        value = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        invalidate();
        if (colorPickerView != null) {
            colorPickerView.fireColorListener(colorPickerView.getColor(), true);
        }
        return true;
    }
}
