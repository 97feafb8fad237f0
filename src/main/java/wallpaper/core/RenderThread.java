/*
 * The shared frame loop. While running, it takes lock and waits there while paused. It then locks
 * a canvas, fills it with background, moves and draws each item at the current offsets, and posts
 * the frame. It sleeps FRAME_MILLIS outside the lock between frames, so at most 25 frames a
 * second. Other threads get the lock during that sleep. Subclasses change only where the canvas
 * comes from.
 */
package wallpaper.core;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * Draws the wallpaper's items on its surface until stopRendering; waits on lock while paused.
 * Items are moved and drawn under lock, so they may be changed under it.
 */
public class RenderThread extends Thread {

    public static final long FRAME_MILLIS = 40;

    public final Object lock = new Object();
    public boolean paused;
    public volatile int offsetX, offsetY;
    public volatile int background;
    public final List<WallpaperItem> items;

    private final SurfaceHolder holder;
    private volatile boolean running = true;

    public RenderThread(SurfaceHolder holder, List<WallpaperItem> items, int offsetX, int offsetY, int background) {
        this.holder = holder;
        this.items = items;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.background = background;
    }

    public void stopRendering() {
        // running is cleared before notifyAll, so a thread woken from wait sees it false and
        // leaves both loops.
        running = false;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    protected Canvas lockCanvas() {
        return holder.lockCanvas();
    }

    protected void unlockCanvasAndPost(Canvas canvas) {
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void run() {
        try {
            while (running) {
                synchronized (lock) {
                    while (paused && running) {
                        lock.wait();
                    }
                    Canvas canvas = lockCanvas();
                    // A null canvas skips the frame; the loop still sleeps and tries again.
                    if (canvas != null) {
                        canvas.drawColor(background);
                        for (WallpaperItem item : items) {
                            item.move();
                            item.draw(canvas, offsetX, offsetY);
                        }
                        unlockCanvasAndPost(canvas);
                    }
                }
                Thread.sleep(FRAME_MILLIS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
