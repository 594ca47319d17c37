/*
 * Builds, at class load, an array indexed by RefreshState.State ordinal that maps normal, pulling
 * and loading to 1, 2 and 3.
 */
package com.ss.android.buzz.feed.framework.legacy;

import com.ss.android.buzz.feed.framework.RefreshState;

// Ordinal lookup table for switches over RefreshState.State.
public final class RefreshStateMapping {
    /**
     * Sized from values().length, so any state left unassigned reads as 0.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State = new int[RefreshState.State.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.normal.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.pulling.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.loading.ordinal()] = 3;
    }
}
