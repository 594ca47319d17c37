/*
 * Experiment variant fixed to a tab name: getValue goes through getTabName.
 */
package com.ss.android.buzz.feed;

import com.bytedance.experiment.ExperimentVariant;

/**
 * Variant that yields the tab name "C".
 */
public final class FeedTabConfig extends ExperimentVariant {
    @Override
    public Object getValue() {
        return getTabName();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public String getTabName() {
        // Reads the secondary tab rather than getPrimaryTab's "A", which is what makes the
        // reported value "C".
        return getSecondaryTab();
    }

    public final String getPrimaryTab() {
        return "A";
    }

    public final String getSecondaryTab() {
        return "C";
    }
}
