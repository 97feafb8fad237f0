/*
 * Holds an opaque ARGB background constant; its top byte 0xFF is full alpha.
 */
package wallpaper.core;

public final class Defaults {

    public static final int DEFAULT_BACKGROUND = 0xFF336699;
}
