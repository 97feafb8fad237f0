/*
 * Keeps the activity's preview size in step with the TextureView. When the surface first becomes
 * available, and on every resize, it stores the width and height and calls updateWallpapers so the
 * preview is rebuilt at that size.
 */
package listeners;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import raldelia.live_wallpaper_minecraft.activity.MainActivity;

/** Builds the preview at the texture's size whenever it becomes available or changes size. */
public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

    private final MainActivity activity;

    public PreviewSurfaceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        activity.wallpaperWidth = width;
        activity.wallpaperHeight = height;
        MainActivity.updateWallpapers(activity);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // A resize takes the same path as a new surface, so in both cases the size is stored
        // before the rebuild.
        onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
