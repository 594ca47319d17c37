/*
 * UGC feature switch that always reports the feature as disabled.
 */
package com.ss.android.application.ugc;

public final class DisabledUgcFeatureSwitch implements UgcFeatureSwitch {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
