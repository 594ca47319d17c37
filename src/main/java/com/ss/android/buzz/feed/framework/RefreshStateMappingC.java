/*
 * Builds four identical ordinal lookup tables for RefreshState.State, each giving normal 1,
 * pulling 2, loading 3, and 0 for any other constant. The first table is allocated in its field
 * initializer. The other three are allocated in the static block just before they are filled, so
 * the block's order matters: writing to a table before its allocation would throw
 * NullPointerException. Every table is sized from values().length at class initialization, so a
 * new State constant gets a slot holding 0.
 */
package com.ss.android.buzz.feed.framework;

/**
 * Ordinal lookup tables for switches over RefreshState.State.
 */
public final class RefreshStateMappingC {
    public static final int[] $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State = new int[RefreshState.State.values().length];
    /**
     * Final with no initializer, so the static block must assign it exactly once.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$;
    public static final int[] $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$;
    public static final int[] $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$$;

    static {
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.normal.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.pulling.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State[RefreshState.State.loading.ordinal()] = 3;
        // Each allocation must come before the three writes that follow it.
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$ = new int[RefreshState.State.values().length];
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$[RefreshState.State.normal.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$[RefreshState.State.pulling.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$[RefreshState.State.loading.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$ = new int[RefreshState.State.values().length];
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$[RefreshState.State.normal.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$[RefreshState.State.pulling.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$[RefreshState.State.loading.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$$ = new int[RefreshState.State.values().length];
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$$[RefreshState.State.normal.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$$[RefreshState.State.pulling.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$feed$framework$RefreshState$State$$$[RefreshState.State.loading.ordinal()] = 3;
    }
}
