/*
 * Builds, once at class load, an int array indexed by LoadFooterModel.LoadState ordinal that gives
 * each of six states a fixed number from 1 to 6. Code branching on a state can then switch on that
 * stable int rather than on the enum itself.
 */
package com.ss.android.buzz.feed.framework.headerfooter;

// Ordinal lookup table for switches over LoadFooterModel.LoadState.
public final class LoadFooterStateMapping {
    /**
     * Sized from values().length, so every ordinal is a valid index. A constant not assigned below
     * reads as 0, which matches none of the numbers 1 to 6.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$feed$framework$headerfooter$LoadFooterModel$LoadState = new int[LoadFooterModel.LoadState.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$feed$framework$headerfooter$LoadFooterModel$LoadState[LoadFooterModel.LoadState.MORE.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$feed$framework$headerfooter$LoadFooterModel$LoadState[LoadFooterModel.LoadState.NOMORE.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$feed$framework$headerfooter$LoadFooterModel$LoadState[LoadFooterModel.LoadState.ERROR.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$feed$framework$headerfooter$LoadFooterModel$LoadState[LoadFooterModel.LoadState.NORMAL.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$feed$framework$headerfooter$LoadFooterModel$LoadState[LoadFooterModel.LoadState.HIDE.ordinal()] = 5;
        $SwitchMap$com$ss$android$buzz$feed$framework$headerfooter$LoadFooterModel$LoadState[LoadFooterModel.LoadState.LOADING.ordinal()] = 6;
    }
}
