/*
 * Contract for a provider that creates a state view, receives attach and detach callbacks, and
 * stores or removes a StateListener.
 */
package com.ss.android.framework;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

public interface StateViewProvider {
    void onViewAttached(@Nullable View view);

    void onViewDetached(@Nullable View view);

    View createView(Context context);

    void setStateListener(StateListener listener);

    void removeStateListener(StateListener listener);
}
