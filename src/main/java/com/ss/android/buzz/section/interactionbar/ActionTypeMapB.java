/*
 * Four ordinal-indexed int tables, one per switch over ActionType, are filled once during class
 * initialization. Each maps the constants it lists to case numbers from 1 upward and leaves the
 * rest at 0. The tables are public static arrays readable from any class.
 */
package com.ss.android.buzz.section.interactionbar;

// Ordinal lookup tables for switches over ActionType.
public final class ActionTypeMapB {
    /**
     * Initialized at its declaration, before the static block runs, so the writes that follow find
     * an allocated array with one slot per constant.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType = new int[IBuzzActionBarContract.ActionType.values().length];
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$;
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$;
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$$;

    static {
        // Only LIKE_VIEW and FAV_VIEW are listed: ordinal 0 gives 1, ordinal 3 gives 2, and the
        // other four ordinals give 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 2;
        // Each later table is allocated just before it is filled, because its blank final must be
        // assigned once before its slots are written.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$ = new int[IBuzzActionBarContract.ActionType.values().length];
        // Lists every constant except BURY_VIEW, so ordinal 4 reads 0 here.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.REPOST.ordinal()] = 5;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$ = new int[IBuzzActionBarContract.ActionType.values().length];
        // SHARE_VIEW, ordinal 2, reads 1; all other constants read 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$$ = new int[IBuzzActionBarContract.ActionType.values().length];
        // Lists the same five constants as the second table in a different order, so FAV_VIEW
        // reads 2 here but 4 there.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$$[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$$[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$$[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$$[IBuzzActionBarContract.ActionType.REPOST.ordinal()] = 5;
    }
}
