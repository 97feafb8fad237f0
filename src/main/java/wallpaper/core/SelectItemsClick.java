/*
 * On a tap, shows a dialog whose grid lists every cell of the activity's sourceBitmaps and lets
 * taps change which item ids are saved. The ids list comes from AppPreferences, or from three
 * defaults when nothing is saved. The same list goes to ItemsAdapter together with a callback that
 * writes it back, so each change is stored at once rather than when the dialog closes.
 */
package wallpaper.core;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemsAdapter;

import raldelia.live_wallpaper_minecraft.MainActivity;
import raldelia.live_wallpaper_minecraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import storage.AppPreferences;

/** Shows the sprite sheet's cells; each tap saves the chosen ids. */
public class SelectItemsClick implements View.OnClickListener {

    private final MainActivity activity;

    public SelectItemsClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<Integer> saved = AppPreferences.getInstance(activity).getItemIds();
        // Until something is saved, the wallpaper shows these three defaults.
        List<Integer> ids = saved != null ? saved : new ArrayList<>(Arrays.asList(164, 180, 212));
        View content = activity.getLayoutInflater().inflate(R.layout.select_items, null);
        RecyclerView grid = content.findViewById(R.id.rvItems);
        grid.setAdapter(new ItemsAdapter(activity.sourceBitmaps, ids,
                () -> AppPreferences.getInstance(activity).setItemIds(ids)));
        // The OK button has no listener: it only closes the dialog, since every tap was already
        // saved.
        new AlertDialog.Builder(activity).setView(content).setPositiveButton(android.R.string.ok, null).show();
    }
}
