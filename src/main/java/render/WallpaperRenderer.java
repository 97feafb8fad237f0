/*
 * Reuses RenderThread's loop but draws on a TextureView by overriding lockCanvas and
 * unlockCanvasAndPost, which is why the parent gets a null holder. It starts paused, so after
 * start the thread waits on lock until resumeDrawing clears the flag and wakes it. addItem takes
 * the same lock, so items never change in the middle of a frame.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;

import java.util.List;

import wallpaper.core.RenderThread;
import wallpaper.core.WallpaperItem;

/** The preview's drawing thread: the wallpaper's loop on a TextureView, paused until resumeDrawing. */
public class WallpaperRenderer extends RenderThread {

    public int width, height;

    private final TextureView textureView;

    public WallpaperRenderer(TextureView textureView, List items, int background, int width, int height,
            List itemBitmaps, Bitmap glareBitmap) {
        // Offsets of 0, 0 mean the preview draws its items unshifted.
        super(null, items, 0, 0, background);
        this.textureView = textureView;
        this.width = width;
        this.height = height;
        paused = true;
    }

    public void resumeDrawing() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public void addItem(WallpaperItem item) {
        synchronized (lock) {
            items.add(item);
        }
    }

    /** Stops the thread and waits for it to end. */
    public void release() {
        stopRendering();
        try {
            // join blocks the caller until run returns. stopRendering has already woken a paused
            // thread, so this does not wait forever.
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Canvas lockCanvas() {
        return textureView.lockCanvas();
    }

    @Override
    protected void unlockCanvasAndPost(Canvas canvas) {
        textureView.unlockCanvasAndPost(canvas);
    }
}
