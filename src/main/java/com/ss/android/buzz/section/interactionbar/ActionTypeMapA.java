/*
 * Three int tables, each sized to the number of ActionType constants and indexed by ordinal, give
 * the case number a switch should take. They are filled once when the class initializes. Constants
 * that are not written stay 0, so they reach no listed case.
 */
package com.ss.android.buzz.section.interactionbar;

// Ordinal lookup tables for switches over ActionType.
public final class ActionTypeMapA {
    /**
     * Allocated in its declaration, which runs before the static block writes into it; sizing by
     * values().length keeps the table matching if constants are added.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType = new int[IBuzzActionBarContract.ActionType.values().length];
    /**
     * Blank final, assigned exactly once inside the static block before its entries are written.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$;
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$;

    static {
        // With ordinals running from LIKE_VIEW 0 to REPOST 5, this table reads 1,2,3,4,0,5:
        // BURY_VIEW, ordinal 4, stays 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.REPOST.ordinal()] = 5;
        // Only SHARE_VIEW is set here, so every other constant looks up 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$ = new int[IBuzzActionBarContract.ActionType.values().length];
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$ = new int[IBuzzActionBarContract.ActionType.values().length];
        // Case numbers are per table: SHARE_VIEW is 3 in the first table, 1 in the second and 2
        // here.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.REPOST.ordinal()] = 5;
    }
}
