/*
 * Gives a card its own Android lifecycle: each new instance is moved straight to STARTED, and
 * destroy() moves it to DESTROYED once, with later calls doing nothing.
 */
package com.bytedance.i18n.android.jigsaw.card;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class JigsawCardLifecycle implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry((LifecycleOwner) this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    {
        // Instance initializers run in textual order, so registry is already built here; placed
        // above the field, this block would see null.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * Trigger the destroy event. No more event would be received after this call
     */
    public final void destroy() {
        if (registry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
