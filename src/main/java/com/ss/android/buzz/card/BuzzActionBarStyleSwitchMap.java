/*
 * Maps each BuzzActionBarStyle ordinal to a case number for switch statements: V2 is 1, V3 is 2,
 * V4 is 3, V5 is 4, and any other constant reads 0 because a new int array starts zeroed.
 */
package com.ss.android.buzz.card;

public final class BuzzActionBarStyleSwitchMap {
    public static final int[] $SwitchMap$com$ss$android$buzz$card$BuzzActionBarStyle = new int[BuzzActionBarStyle.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$card$BuzzActionBarStyle[BuzzActionBarStyle.V2.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$card$BuzzActionBarStyle[BuzzActionBarStyle.V3.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$card$BuzzActionBarStyle[BuzzActionBarStyle.V4.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$card$BuzzActionBarStyle[BuzzActionBarStyle.V5.ordinal()] = 4;
    }
}
