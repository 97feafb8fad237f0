package androidx.appcompat.app;

import android.content.Context;

/** Installs the AppCompat view factory and creates the delegate with its restored state. */
public final class n_2 implements o_2.ContextListener {

    private final o_2 activity;

    public n_2(o_2 activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        AppCompatDelegate delegate = activity.getDelegate();
        delegate.installViewFactory();
        delegate.onCreate(activity.f.b.consume("androidx:appcompat"));
    }
}
