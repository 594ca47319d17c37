/*
 * Two ordinal-indexed int tables, filled once at class initialization, give switches over
 * ActionType their case numbers; unlisted constants read 0.
 */
package com.ss.android.buzz.section.interactionbar;

// Ordinal lookup tables for switches over ActionType.
public final class ActionTypeMapE {
    /**
     * Sized by values().length and allocated at declaration, ahead of the static block that fills
     * it.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType = new int[IBuzzActionBarContract.ActionType.values().length];
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$;

    static {
        // Only FAV_VIEW, ordinal 3, reads 1; the other five ordinals read 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$ = new int[IBuzzActionBarContract.ActionType.values().length];
        // Covers all six constants, so no lookup here reads 0; BURY_VIEW, ordinal 4, reads 6 and
        // REPOST, ordinal 5, reads 5.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.REPOST.ordinal()] = 5;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.BURY_VIEW.ordinal()] = 6;
    }
}
