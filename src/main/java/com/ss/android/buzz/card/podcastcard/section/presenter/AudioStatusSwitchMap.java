/*
 * Maps each AudioStatus ordinal to a case number for switch statements: STOPPED 1, COMPLETED 2,
 * FINISH 3, PLAYING 4, PAUSED 5, FAILED 6, and any other constant reads 0. The array is sized from
 * values().length, so every ordinal has a slot.
 */
package com.ss.android.buzz.card.podcastcard.section.presenter;

import com.ss.android.buzz.audio.AudioStatus;

public final class AudioStatusSwitchMap {
    public static final int[] $SwitchMap$com$ss$android$buzz$audio$AudioStatus = new int[AudioStatus.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.STOPPED.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.COMPLETED.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.FINISH.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.PLAYING.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.PAUSED.ordinal()] = 5;
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.FAILED.ordinal()] = 6;
    }
}
