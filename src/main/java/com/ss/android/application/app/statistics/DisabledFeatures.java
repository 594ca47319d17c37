/*
 * FeatureFlags implementation that answers false to both queries on every call.
 */
package com.ss.android.application.app.statistics;

public final class DisabledFeatures implements FeatureFlags {
    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
