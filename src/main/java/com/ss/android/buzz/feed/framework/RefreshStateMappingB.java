/*
 * Lookup table that turns a RefreshState.State ordinal into a switch case. Normal becomes 1,
 * pulling 2 and loading 3, and any state not listed stays 0.
 */
package com.ss.android.buzz.feed.framework;

/**
 * Ordinal lookup table for switches over RefreshState.State.
 */
public final class RefreshStateMappingB {
    /**
     * The table length follows the enum's constant count, so indexing by any ordinal stays in
     * bounds.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State = new int[RefreshState.State.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.normal.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.pulling.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.loading.ordinal()] = 3;
    }
}
