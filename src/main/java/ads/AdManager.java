package ads;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.y0_2;

import adprovider.AdProvider;
import adprovider.YandexAdProvider;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

/** The settings screen's ads: the provider that loads them and the view helper. */
public final class AdManager {

    public final AdProvider adProvider;
    public final y0_2 helper;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingRunnable;

    public AdManager(MainActivity activity, y0_2 helper) {
        this.helper = helper;
        this.adProvider = new YandexAdProvider(activity);
    }
}
