package com.ss.android.framework.tracking;

/**
 * Bound through ServiceBinding; hands the tracker its configuration.
 */
public interface ChecksProvider {
    Checks getChecks();
}
