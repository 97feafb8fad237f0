/*
 * Wraps the private "settings" SharedPreferences, opened through the application context so no
 * activity is held. The chosen ids are stored as one comma-joined string, which getItemIds splits
 * and parses back.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** The one settings file of both screens and the wallpaper. */
public final class AppPreferences {

    public static final String ITEM_IDS = "ITEM_IDS";

    public final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The system keeps one SharedPreferences per file, so each wrapper reads the same store. */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    /** The chosen sprite sheet cells, or null when none were ever saved. */
    public List<Integer> getItemIds() {
        String saved = prefs.getString(ITEM_IDS, null);
        if (saved == null) return null;
        List<Integer> ids = new ArrayList<>();
        for (String id : saved.split(",")) {
            // A list saved empty comes back as an empty list rather than null, because the lone
            // empty piece is skipped.
            if (!id.isEmpty()) ids.add(Integer.parseInt(id));
        }
        return ids;
    }

    public void setItemIds(List<Integer> ids) {
        StringBuilder saved = new StringBuilder();
        for (Integer id : ids) {
            // A separator goes only between ids, so [3, 7, 12] is saved as "3,7,12".
            saved.append(saved.length() == 0 ? "" : ",").append(id);
        }
        // apply updates the in-memory value at once and writes it to disk asynchronously.
        prefs.edit().putString(ITEM_IDS, saved.toString()).apply();
    }
}
