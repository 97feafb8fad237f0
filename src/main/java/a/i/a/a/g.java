package a.i.a.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class g {

    public static Drawable a(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
