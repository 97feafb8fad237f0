/*
 * Shows each bitmap of cells as a 48 dp square ImageView, tinted when its position is in selected.
 * The position doubles as the cell id, so selected holds indices into cells. The adapter edits the
 * caller's selected list in place, so the caller sees every toggle at once; after a change only
 * that row is rebound.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import utils.Utils;

/**
 * The sprite sheet's cells; a tap toggles the cell's id in the chosen list, at most MAX_SELECTED
 * of them, and then runs the callback.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.Holder> {

    public static final int MAX_SELECTED = 10;
    public static final int SELECTED_COLOR = 0xFFFFC107;

    private final List<Bitmap> cells;
    private final List<Integer> selected;
    private final Runnable callback;

    public ItemsAdapter(List cells, List selected, Runnable callback) {
        this.cells = cells;
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(Utils.dpToPx(48), Utils.dpToPx(48)));
        view.setPadding(Utils.dpToPx(4), Utils.dpToPx(4), Utils.dpToPx(4), Utils.dpToPx(4));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageBitmap(cells.get(position));
        // Background 0 is fully transparent, so an unselected cell shows no tint; the rebind after
        // notifyItemChanged repaints it.
        view.setBackgroundColor(selected.contains(position) ? SELECTED_COLOR : 0);
        // The position is read when the tap happens, not captured at bind time, because a recycled
        // holder may since have been bound to another row.
        view.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    private void toggle(int id) {
        if (selected.contains(id)) {
            // Integer.valueOf makes this List.remove(Object), dropping the id itself rather than
            // the element at index id.
            selected.remove(Integer.valueOf(id));
        } else if (selected.size() < MAX_SELECTED) {
            selected.add(id);
        } else {
            // With MAX_SELECTED ids chosen, a tap on an unchosen cell stops here with no redraw
            // and no callback. With 10 chosen, tapping an unchosen cell 3 does nothing, while
            // tapping a chosen one frees a slot.
            return;
        }
        notifyItemChanged(id);
        callback.run();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
