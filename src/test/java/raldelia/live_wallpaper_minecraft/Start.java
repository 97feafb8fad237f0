/*
 * Renders what the app shows without a device: the launcher menu, the last of five frames from the
 * live wallpaper engine and the settings screen with its preview, each written as a PNG.
 * runWallpaper plays the system's part: it makes the service, attaches a bare connection, hands
 * over a proxy SurfaceHolder that records each posted frame, then creates the engine and sizes its
 * surface. WallpaperServiceTest reuses runWallpaper.
 */
package raldelia.live_wallpaper_minecraft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

/**
 * The start (README): runs the app under Robolectric, doing only the host's part, and saves what
 * it shows as PNG files under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** A surface that draws on frame; a copy of each posted frame is added to posted. */
    public static SurfaceHolder surfaceOn(Bitmap frame, List<Bitmap> posted) {
        // One canvas over frame serves every lockCanvas, so each frame draws over the last one's
        // pixels.
        Canvas canvas = new Canvas(frame);
        return (SurfaceHolder) Proxy.newProxyInstance(Start.class.getClassLoader(), new Class[]{SurfaceHolder.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) return canvas;
                    // Each post is copied, so later drawing into frame can't change recorded
                    // frames.
                    if (method.getName().equals("unlockCanvasAndPost")) posted.add(frame.copy(Bitmap.Config.ARGB_8888, false));
                    // Every other SurfaceHolder call does nothing and returns null.
                    return null;
                });
    }

    /** Starts the engine on a width x height surface and waits for count frames. */
    public static WallpaperService.Engine runWallpaper(int width, int height, List<Bitmap> posted, int count)
            throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(ItemsWallpaperService.class).onCreateEngine();
        // Attached before onCreate, so any preview check from then on finds a connection.
        attach(engine);
        SurfaceHolder holder = surfaceOn(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), posted);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        // Polls every 50 ms for up to 200 rounds, about ten seconds, leaving early once count
        // frames have arrived; after the limit it returns even with fewer.
        for (int i = 0; i < 200 && posted.size() < count; i++) Thread.sleep(50);
        return engine;
    }

    /**
     * The system attaches each engine to its connection, which says whether it is a preview; this
     * one is not. Nothing else of the connection is read, so it is made without its constructor.
     */
    private static void attach(WallpaperService.Engine engine) throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // allocateInstance skips every constructor, so the connection's fields keep their defaults
        // of null, zero and false, which reads as not a preview.
        Object connection = ((Unsafe) theUnsafe.get(null)).allocateInstance(
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        Field field = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        field.setAccessible(true);
        field.set(engine, connection);
    }

    @Test
    public void start() throws Exception {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(screen(menu), "menu");

        // Synchronized because the engine's thread adds frames while this thread reads the list.
        List<Bitmap> posted = Collections.synchronizedList(new ArrayList<>());
        WallpaperService.Engine engine = runWallpaper(320, 480, posted, 5);
        // Destroying first stops new frames, so the last element is settled when saved.
        engine.onDestroy();
        save(posted.get(posted.size() - 1), "wallpaper");

        // The system's wallpaper picker opens the settings screen and gives its preview a surface.
        raldelia.live_wallpaper_minecraft.activity.MainActivity settings =
                Robolectric.buildActivity(raldelia.live_wallpaper_minecraft.activity.MainActivity.class).setup().get();
        // This MainActivity, from the activity package, is the settings screen; its surface
        // callback is called directly, with the view's laid-out size, because no real surface
        // exists here.
        View preview = settings.binding.settings.textureWallpaper;
        settings.binding.settings.textureWallpaper.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(false), preview.getWidth(), preview.getHeight());
        save(screen(settings), "settings");
        System.out.println("preview renderer items: " + settings.renderer.items.size());
    }

    private static Bitmap screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory and target must exist, else
        // FileOutputStream throws.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
