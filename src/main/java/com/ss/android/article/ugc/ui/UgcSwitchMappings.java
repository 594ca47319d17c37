/*
 * Holds three ordinal-indexed lookup tables, for MusicStatus, SongListType and Status, all filled
 * in the static block. A constant left unlisted reads as 0.
 */
package com.ss.android.article.ugc.ui;

import com.ss.android.article.ugc.bean.MusicStatus;
import com.ss.android.article.ugc.repository.SongListType;
import com.ss.android.utils.networkenhance.valueobj.Status;

public final class UgcSwitchMappings {
    /**
     * PLAYING 1, IDLE 2, PAUSE 3, ERROR 4.
     */
    public static final int[] $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus = new int[MusicStatus.values().length];
    /**
     * Numbers NORMAL 1, DISCOVER 2, FAVORITES 3. SongListSwitchMap instead gives DISCOVER 1, so a
     * number from one table means nothing in the other.
     */
    public static final int[] $SwitchMap$com$ss$android$article$ugc$repository$SongListType;
    /**
     * SUCCESS 1, LOADING 2, ERROR 3, the same numbering as StatusSwitchMap.
     */
    public static final int[] $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status;

    static {
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.PLAYING.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.IDLE.ordinal()] = 2;
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.PAUSE.ordinal()] = 3;
        $SwitchMap$com$ss$android$article$ugc$bean$MusicStatus[MusicStatus.ERROR.ordinal()] = 4;
        // Each array is sized by values().length before it is filled, so every ordinal indexes
        // within range.
        $SwitchMap$com$ss$android$article$ugc$repository$SongListType = new int[SongListType.values().length];
        $SwitchMap$com$ss$android$article$ugc$repository$SongListType[SongListType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$repository$SongListType[SongListType.DISCOVER.ordinal()] = 2;
        $SwitchMap$com$ss$android$article$ugc$repository$SongListType[SongListType.FAVORITES.ordinal()] = 3;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status = new int[Status.values().length];
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.LOADING.ordinal()] = 2;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.ERROR.ordinal()] = 3;
    }
}
