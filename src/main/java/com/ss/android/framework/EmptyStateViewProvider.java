/*
 * Implements StateViewProvider with no behaviour. createView returns null, and attach, detach and
 * listener calls are ignored.
 */
package com.ss.android.framework;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

public class EmptyStateViewProvider implements StateViewProvider {

    @Nullable
    @Override
    public View createView(Context context) {
        // Null means no state view is created; the attach and detach callbacks below accept a null
        // view.
        return null;
    }

    @Override
    public void onViewAttached(@Nullable View view) {

    }

    @Override
    public void onViewDetached(@Nullable View view) {

    }

    @Override
    public void setStateListener(StateListener listener) {

    }

    @Override
    public void removeStateListener(StateListener listener) {

    }
}
