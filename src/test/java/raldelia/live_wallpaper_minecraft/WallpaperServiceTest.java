/*
 * Runs the real ItemsWallpaperService engine through Start.runWallpaper on a 100 x 100 recording
 * surface and judges frames by counting pixels of one exact ARGB colour. Settings are committed
 * before the engine starts, or while it runs to check that changes reach it.
 */
package raldelia.live_wallpaper_minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wallpaper.core.RenderThread;

/** The live wallpaper's engine. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

    private static int count(Bitmap frame, int color) {
        int n = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                if (frame.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void engineDrawsTheSavedItemsMovingOnTheSavedBackgroundAndPausesWhenHidden() throws Exception {
        // commit writes synchronously, so the engine sees these values when it starts; ITEM_IDS is
        // a comma-separated string.
        LauncherTest.prefs().edit().putInt("BACKGROUND_COLOR", 0xFF000080).putInt("ITEMS_NUMBER", 10)
                .putInt("ITEMS_SIZE", 0).putInt("ITEMS_TRANSPARENCY", 10).putInt("ITEMS_BRIGHTNESS", 5)
                .putString("ITEM_IDS", "0,1").commit();
        List<Bitmap> posted = Collections.synchronizedList(new ArrayList<>());
        ItemsWallpaperService.WallpaperEngine engine =
                (ItemsWallpaperService.WallpaperEngine) Start.runWallpaper(100, 100, posted, 2);
        Bitmap first = posted.get(0), second = posted.get(1);
        int background = count(first, 0xFF000080);
        // Some background shows and some is covered by items.
        assertTrue(background > 0 && background < 100 * 100);
        // Two consecutive frames differ because the items moved.
        assertFalse(first.sameAs(second));

        // The last argument, xPixels of -100, is what the engine hands to its render thread.
        engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -100, 0);
        assertEquals(-100, engine.drawThread.offsetX);

        engine.onVisibilityChanged(false);
        // The first wait lets a frame in progress finish; across the second no frame may be
        // posted.
        Thread.sleep(200);
        int frames = posted.size();
        Thread.sleep(200);
        assertEquals(frames, posted.size());
        engine.onVisibilityChanged(true);
        Thread.sleep(200);
        assertTrue(posted.size() > frames);

        RenderThread thread = engine.drawThread;
        engine.onDestroy();
        // onDestroy has ended the thread by the time it returns and dropped the reference.
        assertFalse(thread.isAlive());
        assertNull(engine.drawThread);
    }

    @Test
    public void aSettingChangeReachesTheRunningEngineUntilItIsDestroyed() throws Exception {
        List<Bitmap> posted = Collections.synchronizedList(new ArrayList<>());
        ItemsWallpaperService.WallpaperEngine engine =
                (ItemsWallpaperService.WallpaperEngine) Start.runWallpaper(100, 100, posted, 1);
        RenderThread thread = engine.drawThread;
        // Changed while the engine runs: frames posted after clearing must show the new colour
        // within about five seconds, from the same thread.
        LauncherTest.prefs().edit().putInt("BACKGROUND_COLOR", 0xFF008000).commit();
        posted.clear();
        for (int i = 0; i < 100 && posted.isEmpty(); i++) Thread.sleep(50);
        assertSame(thread, engine.drawThread);
        assertTrue(count(posted.get(0), 0xFF008000) > 0);
        engine.onDestroy();
        // After destroy, a setting change must not bring a thread back.
        LauncherTest.prefs().edit().putInt("ITEMS_NUMBER", 2).commit();
        assertNull(engine.drawThread);
    }
}
