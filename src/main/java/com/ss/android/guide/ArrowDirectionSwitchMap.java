/*
 * Holds four arrays indexed by ArrowDirection ordinal, each mapping some directions to small
 * positive case numbers. Any ordinal not assigned keeps the array default of 0, so a switch on it
 * falls through to its default branch. Every array is sized by values().length, so any constant's
 * ordinal is a valid index.
 */
package com.ss.android.guide;

/**
 * Ordinal lookup tables used by switches over {@link ArrowDirection}.
 */
public final class ArrowDirectionSwitchMap
{
    public static final int[] $SwitchMap$com$ss$android$guide$ArrowDirection = new int[ArrowDirection.values().length];
    /**
     * Blank final arrays; the static block creates each one before filling it.
     */
    public static final int[] $SwitchMap$com$ss$android$guide$ArrowDirection$;
    public static final int[] $SwitchMap$com$ss$android$guide$ArrowDirection$$;
    public static final int[] $SwitchMap$com$ss$android$guide$ArrowDirection$$$;

    static
    {
        // In the first array, DOWN reads 1, UP 2 and LEFT 3; RIGHT is not assigned and reads 0.
        $SwitchMap$com$ss$android$guide$ArrowDirection[ArrowDirection.DOWN.ordinal()] = 1;
        $SwitchMap$com$ss$android$guide$ArrowDirection[ArrowDirection.UP.ordinal()] = 2;
        $SwitchMap$com$ss$android$guide$ArrowDirection[ArrowDirection.LEFT.ordinal()] = 3;
        $SwitchMap$com$ss$android$guide$ArrowDirection$ = new int[ArrowDirection.values().length];
        // The second array assigns only LEFT 1 and RIGHT 2, leaving UP and DOWN at 0.
        $SwitchMap$com$ss$android$guide$ArrowDirection$[ArrowDirection.LEFT.ordinal()] = 1;
        $SwitchMap$com$ss$android$guide$ArrowDirection$[ArrowDirection.RIGHT.ordinal()] = 2;
        $SwitchMap$com$ss$android$guide$ArrowDirection$$ = new int[ArrowDirection.values().length];
        $SwitchMap$com$ss$android$guide$ArrowDirection$$[ArrowDirection.DOWN.ordinal()] = 1;
        $SwitchMap$com$ss$android$guide$ArrowDirection$$[ArrowDirection.UP.ordinal()] = 2;
        $SwitchMap$com$ss$android$guide$ArrowDirection$$$ = new int[ArrowDirection.values().length];
        // The last array gives UP, DOWN, LEFT and RIGHT the numbers 1 to 4 in that order.
        $SwitchMap$com$ss$android$guide$ArrowDirection$$$[ArrowDirection.UP.ordinal()] = 1;
        $SwitchMap$com$ss$android$guide$ArrowDirection$$$[ArrowDirection.DOWN.ordinal()] = 2;
        $SwitchMap$com$ss$android$guide$ArrowDirection$$$[ArrowDirection.LEFT.ordinal()] = 3;
        $SwitchMap$com$ss$android$guide$ArrowDirection$$$[ArrowDirection.RIGHT.ordinal()] = 4;
    }
}
