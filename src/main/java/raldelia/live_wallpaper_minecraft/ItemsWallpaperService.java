/*
 * Runs the live wallpaper: each engine reads the saved item settings, turns sprite-sheet pictures
 * into randomly placed, faded and brightness-shifted WallpaperItems, and hands the list to a
 * RenderThread that draws it. The items are rebuilt whenever the surface changes or any watched
 * shared preference changes. The first successful rebuild starts the thread, and later rebuilds
 * swap its item list under the thread's lock. Visibility changes pause or wake the thread through
 * the same lock, and scroll offsets are forwarded to it. onDestroy stops and joins the thread
 * before unregistering the preference listener.
 */
package raldelia.live_wallpaper_minecraft;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.widget.Toast;

import wallpaper.core.Defaults;
import wallpaper.core.RenderThread;
import wallpaper.core.WallpaperItem;
import wallpaper.core.WallpaperUtils;

import storage.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ItemsWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call makes a separate engine with its own thread, surface size and settings fields.
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Stays null until an applySettings call gets past sheet loading, and is set back to null
         * in onDestroy.
         */
        public RenderThread drawThread;

        /**
         * surfaceWidth is the range for random x positions; outside preview it is twice the
         * visible width.
         */
        public int surfaceWidth, surfaceHeight;
        /**
         * Last pixel offsets from scrolling, kept so a thread created later starts at the right
         * position.
         */
        public int offsetX, offsetY;

        /**
         * These hold derived values after applySettings, not the raw 0..10 levels: brightness
         * -180..180, transparency 0..250, speed 0..20.
         */
        public int brightness;
        public int transparency;
        public int speed;

        /**
         * Places the bitmap at a random point inside the current surface size and wraps it in an
         * item; returns null instead of throwing when memory runs out.
         */
        public final WallpaperItem createItem(Bitmap bitmap, boolean glare) {
            // Math.random() is in [0, 1), so x lies in 0..surfaceWidth-1, and it is 0 for every
            // item while the width is still 0.
            int x = (int) (Math.random() * (double) surfaceWidth);
            int y = (int) (Math.random() * (double) surfaceHeight);

            try {
                WallpaperItem item = new WallpaperItem(x, y, bitmap, speed, glare, surfaceWidth, surfaceHeight);

                // Glare items keep their bitmap untouched; only ordinary items are faded and
                // brightness-shifted.
                if (!glare) {
                    int alpha = transparency;
                    // The fade is baked in by drawing the item's bitmap onto a fresh ARGB copy
                    // with a paint alpha. For example, transparency level 10 gives alpha 250 out
                    // of 255.
                    Bitmap tempBitmap = Bitmap.createBitmap(
                            item.bitmap.getWidth(),
                            item.bitmap.getHeight(),
                            Bitmap.Config.ARGB_8888
                    );
                    Canvas canvas = new Canvas(tempBitmap);
                    Paint paint = new Paint();
                    paint.setAlpha(alpha);
                    canvas.drawBitmap(item.bitmap, 0.f, 0.f, paint);
                    // The faded copy replaces the item's bitmap, and brightness is applied to that
                    // copy afterwards.
                    item.bitmap = tempBitmap;

                    item.setBrightness(brightness);
                }
                return item;
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                return null;
            }
        }

        /**
         * Rebuilds the whole item list from the saved settings. Any memory or asset failure
         * returns before the items reach a RenderThread.
         */
        public final void applySettings(SurfaceHolder surfaceHolder) {
            // A fresh list is filled on every call and only replaces the thread's items at the
            // end, so a failed rebuild leaves the old items drawing.
            ArrayList<WallpaperItem> items = new ArrayList<>();

            int background = WallpaperUtils.getInt(getApplicationContext(), "BACKGROUND_COLOR", Defaults.DEFAULT_BACKGROUND);

            // Raw 0..10 levels as saved by the settings screen, with the same defaults that screen
            // shows.
            brightness = WallpaperUtils.getInt(getApplicationContext(), "ITEMS_BRIGHTNESS", 5);
            transparency = WallpaperUtils.getInt(getApplicationContext(), "ITEMS_TRANSPARENCY", 10);
            speed = WallpaperUtils.getInt(getApplicationContext(), "ITEMS_SPEED", 0);

            int number = WallpaperUtils.getInt(getApplicationContext(), "ITEMS_NUMBER", 3);
            int sizeLevel = WallpaperUtils.getInt(getApplicationContext(), "ITEMS_SIZE", 4);

            boolean glare = WallpaperUtils.getBoolean(getApplicationContext(), "ITEMS_GLARE", false);

            // level 5 is neutral; other levels shift brightness by 36 per step
            if (brightness == 5) brightness = 0;
            else brightness = 36 * (brightness - 5);

            // Level 0 is treated as 1, so each chosen picture appears at least once.
            if (number == 0) number = 1;
            // Level 0 maps to 1 so the upper bound is never 0. For example, level 4 gives 8, so
            // sizes are 50 times a value from WallpaperUtils.randomInt(1, 8).
            int sizeLevelMax = sizeLevel == 0 ? 1 : 2 * sizeLevel;

            // Level 10 gives alpha 250 and level 0 gives alpha 0; speed level 3 becomes 6.
            transparency = 25 * transparency;
            speed = 2 * speed;


            // If the sheet cannot be loaded, nothing below runs and any running thread keeps its
            // current items.
            Bitmap bitmap = WallpaperUtils.loadSheet(ItemsWallpaperService.this);

            if (bitmap != null) {
                List<Bitmap> sourceBitmaps;

                try {
                    // The sheet is cut into a list of piece bitmaps; running out of memory here
                    // shows a toast and abandons the rebuild.
                    sourceBitmaps = WallpaperUtils.cutSheet(bitmap);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    Toast.makeText(ItemsWallpaperService.this, R.string.oom_error, Toast.LENGTH_LONG).show();
                    return;
                }

                // get saved items
                ArrayList<Bitmap> itemsBitmaps = new ArrayList<>(WallpaperUtils.loadChosenItems(ItemsWallpaperService.this));
                // default items
                if (itemsBitmaps.size() == 0) {
                    // Indexes 164, 180 and 212 need the cut sheet to hold at least 213 pieces. The
                    // copies are mutable ARGB bitmaps.
                    itemsBitmaps.add(sourceBitmaps.get(164).copy(Bitmap.Config.ARGB_8888, true));
                    itemsBitmaps.add(sourceBitmaps.get(180).copy(Bitmap.Config.ARGB_8888, true));
                    itemsBitmaps.add(sourceBitmaps.get(212).copy(Bitmap.Config.ARGB_8888, true));
                }

                WallpaperItem item;
                // Each chosen picture yields `number` items, so 3 pictures at level 3 give 9 items
                // before any glare.
                for (Bitmap itemBitmap : itemsBitmaps) {
                    for (int j = 0; j < number; j++) {
                        try {
                            // Sizes are multiples of 50 up to 50 × sizeLevelMax. For example, size
                            // level 4 gives squares from 50 to 400 pixels, scaled without
                            // filtering.
                            int size = WallpaperUtils.randomInt(1, sizeLevelMax) * 50;
                            Bitmap newBitmap = Bitmap.createScaledBitmap(itemBitmap, size, size, false);
                            item = createItem(newBitmap, false);
                            // An empty list is handled separately so the range passed to
                            // WallpaperUtils.randomInt is never 0..-1.
                            items.add(items.size() == 0 ? 0 : WallpaperUtils.randomInt(0, items.size() - 1), item);
                        } catch (OutOfMemoryError e) {
                            Toast.makeText(ItemsWallpaperService.this, R.string.oom_error, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            return;
                        }
                    }
                }

                // The glare asset is decoded twice, first for its bounds only and then
                // downsampled, so the full-size image is never held in memory.
                if (glare) {
                    try {
                        InputStream src = getAssets().open("0ef.png");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;

                        // With inJustDecodeBounds set, only outWidth and outHeight are filled. The
                        // stream is then closed and reopened because this pass has consumed it.
                        BitmapFactory.decodeStream(src, null, options);
                        src.close();

                        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();

                        // 200 dp converted to pixels. On a screen with density 3 this is 600.
                        int reqWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
                        int reqHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));

                        // Raw height and width of image
                        final int height = options.outHeight;
                        final int width = options.outWidth;
                        int inSampleSize = 1;
                        // Worked example: a 2400×2400 asset with a 600 target gives halves of
                        // 1200. The loop sees 1200/1 ≥ 600 and sets 2, then 1200/2 ≥ 600 and sets
                        // 4, then stops at 1200/4 = 300. The decode is about 600×600.
                        if (height > reqHeight || width > reqWidth) {
                            final int halfHeight = height / 2;
                            final int halfWidth = width / 2;
                            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                            // height and width larger than the requested height and width.
                            while ((halfHeight / inSampleSize) >= reqHeight
                                    && (halfWidth / inSampleSize) >= reqWidth) {
                                inSampleSize *= 2;
                            }
                        }

                        // A separate options object is used so the bounds-only flag from the first
                        // pass is not carried over.
                        sampleOptions.inSampleSize = inSampleSize;
                        src = getAssets().open("0ef.png");
                        Bitmap glareBitmap = BitmapFactory.decodeStream(
                                src,
                                null,
                                sampleOptions
                        );
                        src.close();

                        // If the downsampled decode yields null, no glare items are added but the
                        // rest of the rebuild still applies.
                        if (glareBitmap != null) {
                            // Ten glare items, each divided by a random factor of 1 to 5. For
                            // example, a 600-pixel glare with s = 3 becomes 200 pixels.
                            for (int j = 0; j < 10; j++) {
                                int s = WallpaperUtils.randomInt(1, 5);
                                Bitmap newBitmap = Bitmap.createScaledBitmap(
                                        glareBitmap,
                                        glareBitmap.getWidth() / s,
                                        glareBitmap.getHeight() / s,
                                        false
                                );
                                item = createItem(newBitmap, true);
                                // Glare items are inserted at random positions, so they end up
                                // mixed among the ordinary items rather than all drawn last.
                                items.add(items.size() == 0 ? 0 : WallpaperUtils.randomInt(0, items.size() - 1), item);

                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    } catch (OutOfMemoryError error) {
                        Toast.makeText(ItemsWallpaperService.this, R.string.oom_error, Toast.LENGTH_LONG).show();
                        error.printStackTrace();
                        return;
                    }
                }

                // A thread is started only when none exists. Items built on later calls replace the
                // running thread's items under its lock, as the settings screen's preview does.
                if (drawThread == null) {
                    drawThread = new RenderThread(surfaceHolder, items, offsetX, offsetY, background);
                    drawThread.start();
                } else {
                    // Clearing and refilling happen inside one lock on the thread's lock object,
                    // the same object onVisibilityChanged uses for the paused flag.
                    synchronized (drawThread.lock) {
                        drawThread.items.clear();
                        drawThread.items.addAll(items);
                    }
                    // The offsets are passed only when the thread is built; after that
                    // onOffsetsChanged updates them directly.
                    drawThread.background = background;
                }

            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Registered here and unregistered in onDestroy on the same AppPreferences instance,
            // so the engine only reacts to changes while it exists.
            AppPreferences.getInstance(ItemsWallpaperService.this).prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {
            if (drawThread != null) {
                // The thread is asked to stop first so that the join below can return.
                drawThread.stopRendering();

                boolean retry = true;

                // An interrupted join is logged and retried, so onDestroy blocks until the thread
                // has really ended.
                while (retry) {
                    try {
                        drawThread.join();
                        retry = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                drawThread = null;
            }
            AppPreferences.getInstance(ItemsWallpaperService.this).prefs.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }


        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Stored on the engine even when no thread exists yet, so the constructor in
            // applySettings picks them up.
            offsetX = xPixelOffset;
            offsetY = yPixelOffset;
            if (drawThread != null) {
                drawThread.offsetX = offsetX;
                drawThread.offsetY = offsetY;
            }
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            // The changed key is ignored, so any preference change rebuilds every item and gives
            // every item new random positions and sizes.
            applySettings(getSurfaceHolder());
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The size must be stored before applySettings runs, because createItem reads it for
            // random positions.
            surfaceHeight = height;

            if (isPreview()) {
                surfaceWidth = width;
            } else {
                // Outside preview the width is doubled so items spread across the scrolled home
                // screen. For example, a 1080-pixel surface gives x positions up to 2159.
                surfaceWidth = width * 2;
            }

            // Every surface change rebuilds the items at random positions within the new size.
            applySettings(holder);

            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (drawThread != null) {
                // Resuming clears the flag and calls notifyAll under the lock, which is required
                // for notifyAll and wakes any thread waiting on that object; pausing only sets the
                // flag.
                if (visible) {
                    synchronized (drawThread.lock) {
                        drawThread.paused = false;
                        drawThread.lock.notifyAll();
                    }
                } else {
                    synchronized (drawThread.lock) {
                        drawThread.paused = true;
                    }
                }
            }
        }
    }

}
