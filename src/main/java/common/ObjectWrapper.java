/*
 * Pairs any object with an int kind. run() acts only for kind 16 and does nothing for any other
 * kind.
 */
package common;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

import storage.AppPreferences;

/**
 * Kind 16 wraps the settings screen: run() saves its chosen ids and rebuilds the preview, the item
 * adapter's callback. Kind 17 holds the ads-loading view.
 */
public final class ObjectWrapper implements Runnable {

    public final Object value;
    public final int kind;

    public ObjectWrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 16) {
            // This cast assumes kind 16 was built with a MainActivity; any other value throws
            // ClassCastException here.
            MainActivity activity = (MainActivity) value;
            AppPreferences.getInstance(activity).setItemIds(activity.selectedIds);
            MainActivity.updateWallpapers(activity);
        }
    }
}
