/*
 * Gives static access to the app's shared preferences and turns the packaged sprite sheet into
 * per-item bitmaps. loadChosenItems joins the two: it reads the saved ids, loads and cuts the
 * sheet only when there are any, and maps each id to its cell.
 */
package wallpaper.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import storage.AppPreferences;

/**
 * Settings and sprite sheet helpers. Settings go through AppPreferences; the sprite sheet asset
 * is a grid of CELL x CELL pixel items, read row by row, so a cell's index is its item id.
 */
public final class WallpaperUtils {

    public static final String SHEET = "items.png";
    public static final int CELL = 32;

    private static final Random random = new Random();

    public static int getInt(Context context, String key, int defValue) {
        return AppPreferences.getInstance(context).prefs.getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return AppPreferences.getInstance(context).prefs.getBoolean(key, defValue);
    }

    public static void save(Context context, String key, int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getInt already sees it.
        AppPreferences.getInstance(context).prefs.edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        AppPreferences.getInstance(context).prefs.edit().putBoolean(key, value).apply();
    }

    /** Returns null when the sheet can't be read. */
    public static Bitmap loadSheet(Context context) {
        try (InputStream in = context.getAssets().open(SHEET)) {
            // decodeStream also yields null when the bytes aren't an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Bitmap> cutSheet(Bitmap sheet) {
        List<Bitmap> cells = new ArrayList<>();
        // Cells run row by row and edge strips narrower than CELL are dropped: a 100 x 64 sheet
        // gives three cells per row, ids 0 to 2, then 3 to 5.
        for (int y = 0; y + CELL <= sheet.getHeight(); y += CELL) {
            for (int x = 0; x + CELL <= sheet.getWidth(); x += CELL) {
                cells.add(Bitmap.createBitmap(sheet, x, y, CELL, CELL));
            }
        }
        return cells;
    }

    /** The saved items as bitmaps; empty when none are saved. */
    public static List<Bitmap> loadChosenItems(Context context) {
        List<Bitmap> items = new ArrayList<>();
        List<Integer> ids = AppPreferences.getInstance(context).getItemIds();
        // The asset is read only when there are ids to map; an unreadable sheet also ends in an
        // empty list.
        Bitmap sheet = ids == null || ids.isEmpty() ? null : loadSheet(context);
        if (sheet != null) {
            List<Bitmap> cells = cutSheet(sheet);
            for (int id : ids) {
                // Each id must be below the cell count or get throws; a repeated id adds the same
                // bitmap object twice.
                items.add(cells.get(id));
            }
        }
        return items;
    }

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        // For min 3 and max 5, nextInt(3) gives 0 to 2, so results run from 3 to 5; max below min
        // makes nextInt throw.
        return min + random.nextInt(max - min + 1);
    }
}
