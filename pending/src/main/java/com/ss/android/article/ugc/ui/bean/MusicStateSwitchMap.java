/*
 * Lookup table that turns a UgcMusicStatus into a small case number for switch code; it is filled
 * once when the class initializes.
 */
package com.ss.android.article.ugc.ui.bean;

import com.ss.android.article.ugc.music.UgcMusicStatus;

public final class MusicStateSwitchMap {
    /**
     * Indexed by ordinal: ERROR 1, BUFFERING 2, PLAYING 3, STOPPED 4, PAUSED 5. Any constant not
     * listed reads as 0.
     */
    public static final int[] $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus = new int[UgcMusicStatus.values().length];

    static {
        $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus[UgcMusicStatus.STATE_ERROR.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus[UgcMusicStatus.STATE_BUFFERING.ordinal()] = 2;
        $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus[UgcMusicStatus.STATE_PLAYING.ordinal()] = 3;
        $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus[UgcMusicStatus.STATE_STOPPED.ordinal()] = 4;
        $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus[UgcMusicStatus.STATE_PAUSED.ordinal()] = 5;
    }
}
