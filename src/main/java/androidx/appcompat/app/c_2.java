package androidx.appcompat.app;

import android.view.View;

/** Binding of the background colour panel (kind 14): d is the brightness slider, e the colour picker. */
public final class c_2 {

    public final View root;
    public final Object d, e;

    public c_2(View root, Object d, Object e, int kind) {
        this.root = root;
        this.d = d;
        this.e = e;
    }
}
