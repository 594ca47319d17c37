/*
 * Immutable holder for one enabled flag, set at construction and exposed through isEnabled.
 */
package com.ss.android.buzz.immersive.view;

public final class ImmersiveToggleState {

    public final boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public ImmersiveToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
