/*
 * Maps each MusicStatus ordinal to a case number from 1 to 5, so a switch over the status can
 * branch on an int.
 */
package com.ss.android.article.ugc.view;

import com.ss.android.article.ugc.bean.MusicStatus;

public final class MusicStatusSwitchMap {
    /**
     * Sized by the number of enum constants; any constant not assigned below keeps 0 and matches
     * no case.
     */
    public static final int[] $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus = new int[MusicStatus.values().length];

    static {
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.IDLE.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.PAUSE.ordinal()] = 2;
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.LOADING.ordinal()] = 3;
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.ERROR.ordinal()] = 4;
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.PLAYING.ordinal()] = 5;
    }
}
