/*
 * Groups the settings screen's views: the three included panels that act as tabs, the menu texts
 * that switch between them, the share, rate and more-apps icons, the set-wallpaper text and the
 * TextureView used for the preview. The constructor only stores references.
 */
package databinding;

import android.view.TextureView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selection.SelectItemsBinding;

/** Views of layout settings. */
public final class SettingsBinding {

    /**
     * These three include roots are the panels that MainClickListener.showPanel hides before it
     * shows one.
     */
    public final BgColorBinding includeBgColor;
    public final SelectItemsBinding includeSelectItems;
    public final SettingItemsBinding includeSettingItems;
    public final ImageView ivMenuMoreApps, ivMenuRate, ivMenuShare;
    public final LinearLayout mainMenu;
    /**
     * A TextureView's lockCanvas returns null until its surface is ready, and RenderThread's null
     * check skips such frames.
     */
    public final TextureView textureWallpaper;
    public final TextView tvMenuBgColor, tvMenuElements, tvMenuSettings, tvSetWallpaper;

    public SettingsBinding(BgColorBinding includeBgColor, SelectItemsBinding includeSelectItems,
            SettingItemsBinding includeSettingItems, ImageView ivMenuMoreApps, ImageView ivMenuRate,
            ImageView ivMenuShare, LinearLayout mainMenu, TextureView textureWallpaper, TextView tvMenuBgColor,
            TextView tvMenuElements, TextView tvMenuSettings, TextView tvSetWallpaper) {
        this.includeBgColor = includeBgColor;
        this.includeSelectItems = includeSelectItems;
        this.includeSettingItems = includeSettingItems;
        this.ivMenuMoreApps = ivMenuMoreApps;
        this.ivMenuRate = ivMenuRate;
        this.ivMenuShare = ivMenuShare;
        this.mainMenu = mainMenu;
        this.textureWallpaper = textureWallpaper;
        this.tvMenuBgColor = tvMenuBgColor;
        this.tvMenuElements = tvMenuElements;
        this.tvMenuSettings = tvMenuSettings;
        this.tvSetWallpaper = tvSetWallpaper;
    }
}
