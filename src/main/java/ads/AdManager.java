/*
 * Groups the settings screen's ad pieces: a YandexAdProvider built for the activity, the given
 * view helper and a main-thread handler. Constructing it starts no load.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import adprovider.AdProvider;
import adprovider.YandexAdProvider;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

/** The settings screen's ads: the provider that loads them and the view helper. */
public final class AdManager {

    public final AdProvider adProvider;
    public final AdViewHelper helper;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingRunnable;

    public AdManager(MainActivity activity, AdViewHelper helper) {
        this.helper = helper;
        this.adProvider = new YandexAdProvider(activity);
    }
}
