/*
 * Two ordinal-indexed int tables, filled once when the class initializes, supply case numbers for
 * switches over ActionType. Both list the same four constants with the same numbers.
 */
package com.ss.android.buzz.section.interactionbar;

// Ordinal lookup tables for switches over ActionType.
public final class ActionTypeMapF {
    /**
     * Allocated at declaration with one slot per constant, before the static block writes into it.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType = new int[IBuzzActionBarContract.ActionType.values().length];
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$;

    static {
        // Reads 1,2,3,4,0,0 by ordinal: BURY_VIEW and REPOST, ordinals 4 and 5, fall through to 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 4;
        // Assigned once in the block because the field is a blank final. Its contents match the
        // first table, but it is a separate array, so a write to one does not affect the other.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$ = new int[IBuzzActionBarContract.ActionType.values().length];
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 4;
    }
}
