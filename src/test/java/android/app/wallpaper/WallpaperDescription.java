// Test-only stand-in: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which
// the Android 15 jar lacks.
package android.app.wallpaper;

/**
 * Declares no members; code that only names this type can resolve it on the test classpath.
 */
public final class WallpaperDescription {
}
