package res;

import a.i.a.a.g;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesHelper {

    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return g.a(resources, id, theme);
    }
}
