/*
 * Holds the item-selection panel's root and its list, which is stored as a plain Object that users
 * must cast.
 */
package selection;

import android.widget.LinearLayout;

/** Views of layout select_items. */
public final class SelectItemsBinding {

    public final LinearLayout root;
    public final Object rvItems;

    public SelectItemsBinding(LinearLayout root, Object rvItems) {
        this.root = root;
        this.rvItems = rvItems;
    }
}
