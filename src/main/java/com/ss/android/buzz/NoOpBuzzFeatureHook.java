/*
 * Shared do-nothing BuzzFeatureHook, reached through its INSTANCE singleton.
 */
package com.ss.android.buzz;

public final class NoOpBuzzFeatureHook implements BuzzFeatureHook {
    public static final NoOpBuzzFeatureHook INSTANCE = new NoOpBuzzFeatureHook();
}
