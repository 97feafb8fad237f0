/*
 * Holds one falling sprite's position, bitmap, fixed speed, glare flag and area size. Callers
 * build it once, may call setBrightness to swap in a recoloured bitmap, then call move and draw
 * once per frame.
 */
package wallpaper.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * One item that falls through an area of width x height and comes back in above its top. Both
 * the wallpaper's RenderThread and the preview's WallpaperRenderer move and draw items through it.
 */
public class WallpaperItem {

    public int x, y;
    public Bitmap bitmap;
    public final int speed;
    public final boolean glare;
    public final int width, height;

    public WallpaperItem(int x, int y, Bitmap bitmap, int speed, boolean glare, int width, int height) {
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        this.speed = speed;
        this.glare = glare;
        this.width = width;
        this.height = height;
    }

    /** Adds brightness, from -180 to 180, to each colour channel of the bitmap. */
    public void setBrightness(int brightness) {
        // Offsets are in 0 to 255 channel units and results clamp: brightness 40 turns a red of
        // 200 into 240 and one of 230 into 255; alpha is kept.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, 0.f, 0.f, paint);
        // The source bitmap is left as it was, so items sharing one sheet cell don't affect each
        // other; a second call adds to the first.
        bitmap = result;
    }

    /** Speed 0 still falls one pixel a frame. */
    public void move() {
        // With speed 2, y grows by 3 a frame; once it passes height, say 481 in a 480 area, y
        // restarts at minus the bitmap height so the item slides in from fully above.
        y += 1 + speed;
        if (y > height) {
            y = -bitmap.getHeight();
        }
    }

    /** offsetX and offsetY are the home screen's pixel offsets, zero or negative. */
    public void draw(Canvas canvas, int offsetX, int offsetY) {
        // With offsetX -100, an item at x 150 is drawn at 50, so it moves with the home screen
        // page.
        canvas.drawBitmap(bitmap, x + offsetX, y + offsetY, null);
    }
}
