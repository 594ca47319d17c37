/*
 * Two boolean queries, isEnabled and isTestMode; DisabledFeatures answers false to both.
 */
package com.ss.android.application.app.statistics;

public interface FeatureFlags {

    boolean isEnabled();

    boolean isTestMode();
}
