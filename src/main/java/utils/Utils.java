/*
 * Static helpers for the settings screen: view lookup, dp conversion and building the preview's
 * items. The sheet is loaded and cut into cells through WallpaperUtils. createItems makes number
 * sprites from one cell, and createGlareItems makes up to ten from the glare bitmap. Each
 * WallpaperItem is placed at a random point in width x height and moves at the given speed.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import wallpaper.core.WallpaperItem;
import wallpaper.core.WallpaperUtils;

public final class Utils {

    /** The first view with the id below root's children, or null. */
    public static View findChildViewById(View root, int id) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // findViewById also matches the child itself, so a direct child with the id is
                // found; root itself is never matched.
                View view = group.getChildAt(i).findViewById(id);
                if (view != null) return view;
            }
        }
        return null;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, so 48 dp at density 2.75 gives round(132.0) = 132 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The wallpaper's glare asset at width x height, or null when it can't be read. */
    public static Bitmap createGlareBitmap(Context context, int width, int height) {
        try (InputStream in = context.getAssets().open("0ef.png")) {
            Bitmap glare = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, and that null is passed
            // through; try-with-resources closes the stream either way.
            return glare == null ? null : Bitmap.createScaledBitmap(glare, width, height, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context) {
        return WallpaperUtils.loadSheet(context);
    }

    public static ArrayList parseBitmap(Bitmap bitmap) {
        return new ArrayList<>(WallpaperUtils.cutSheet(bitmap));
    }

    /**
     * number items of the sheet's cell id, each 50 times randomInt(1, size) pixels square, at
     * transparency as paint alpha and shifted by brightness, placed at random in width x height.
     */
    public static ArrayList<WallpaperItem> createItems(MainActivity activity, int width, int height, int id,
            int number, int size, int speed, int transparency, int brightness) {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        // id indexes itemBitmaps, so an id outside the cut cells makes get throw.
        Bitmap cell = (Bitmap) activity.itemBitmaps.get(id);
        for (int i = 0; i < number; i++) {
            int side = randomInt(1, size) * 50;
            // Each item gets its own ARGB bitmap, so its alpha is baked in; paint alpha 128 leaves
            // the drawn cell about half transparent.
            Bitmap faded = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAlpha(transparency);
            // Scaling without filtering keeps the cell's pixel edges sharp.
            new Canvas(faded).drawBitmap(Bitmap.createScaledBitmap(cell, side, side, false), 0.f, 0.f, paint);
            WallpaperItem item = new WallpaperItem((int) (Math.random() * width), (int) (Math.random() * height),
                    faded, speed, false, width, height);
            item.setBrightness(brightness);
            items.add(item);
        }
        return items;
    }

    /** Ten glare items, each 1/randomInt(1, 5) of the glare bitmap; none when there is no bitmap. */
    public static ArrayList<WallpaperItem> createGlareItems(Context context, Bitmap glare, int width, int height,
            int speed) {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        for (int i = 0; glare != null && i < 10; i++) {
            int s = randomInt(1, 5);
            // Integer division is used, so a 300 px wide glare with s = 4 becomes 75 px wide, and
            // with s = 1 it keeps its full size.
            Bitmap scaled = Bitmap.createScaledBitmap(glare, glare.getWidth() / s, glare.getHeight() / s, false);
            items.add(new WallpaperItem((int) (Math.random() * width), (int) (Math.random() * height), scaled,
                    speed, true, width, height));
        }
        return items;
    }

    public static int randomInt(int min, int max) {
        return WallpaperUtils.randomInt(min, max);
    }
}
