package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings screen's base activity: saved-state providers (f.b), listeners called with the
 * activity at onCreate (h), back-press callbacks (h.a) and the AppCompat delegate that m_2 and n_2
 * drive.
 */
public class o_2 extends Activity {

    public final SavedState f = new SavedState();
    public final BackPresses h = new BackPresses(() -> super.onBackPressed());

    private final List<ContextListener> contextListeners = new ArrayList<>();
    private AppCompatDelegate delegate;

    public final void h(ContextListener listener) {
        contextListeners.add(listener);
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        f.b.restored = savedInstanceState == null ? null : savedInstanceState.getBundle(SavedState.KEY);
        for (ContextListener listener : contextListeners) {
            listener.a(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle state = new Bundle();
        for (Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry : f.b.providers.entrySet()) {
            state.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        outState.putBundle(SavedState.KEY, state);
    }

    @Override
    public void onBackPressed() {
        h.dispatcher.onBackPressed();
    }

    public interface ContextListener {
        void a(Context context);
    }

    public static final class SavedState {
        static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

        public final Registry b = new Registry();
    }

    public static final class Registry {
        final Map<String, SavedStateRegistry.SavedStateProvider> providers = new HashMap<>();
        Bundle restored;

        public void c(String key, SavedStateRegistry.SavedStateProvider provider) {
            providers.put(key, provider);
        }

        /** The Bundle saved under key before the activity was recreated, or null. */
        public Bundle consume(String key) {
            return restored == null ? null : restored.getBundle(key);
        }
    }

    public static final class BackPresses {
        public final OnBackPressedDispatcher dispatcher;

        BackPresses(Runnable fallback) {
            dispatcher = new OnBackPressedDispatcher(fallback);
        }

        public void a(Object owner, OnBackPressedCallback callback) {
            dispatcher.addCallback(callback);
        }
    }
}
