/*
 * Maps each SlowBoatDebugStage ordinal to a case number from 1 to 4, P0 through P3 in order, so a
 * switch over the enum can branch on ints.
 */
package com.bd.i18n.lib.slowboat;

public final class DebugStageSwitchMap {
    /**
     * Sized to the enum's length; any stage not set below keeps 0.
     */
    public static final int[] $SwitchMap$com$bd$i18n$lib$slowboat$SlowBoatDebugStage = new int[SlowBoatDebugStage.values().length];

    static {
        $SwitchMap$com$bd$i18n$lib$slowboat$SlowBoatDebugStage[SlowBoatDebugStage.P0.ordinal()] = 1;
        $SwitchMap$com$bd$i18n$lib$slowboat$SlowBoatDebugStage[SlowBoatDebugStage.P1.ordinal()] = 2;
        $SwitchMap$com$bd$i18n$lib$slowboat$SlowBoatDebugStage[SlowBoatDebugStage.P2.ordinal()] = 3;
        $SwitchMap$com$bd$i18n$lib$slowboat$SlowBoatDebugStage[SlowBoatDebugStage.P3.ordinal()] = 4;
    }
}
