package androidx.appcompat.app;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/** Saves the AppCompat delegate's state. */
public final class m_2 implements SavedStateRegistry.SavedStateProvider {

    private final o_2 activity;

    public m_2(o_2 activity) {
        this.activity = activity;
    }

    @Override
    public Bundle saveState() {
        Bundle state = new Bundle();
        activity.getDelegate().onSaveInstanceState(state);
        return state;
    }
}
