/*
 * Ordinal-indexed table that gives DISCOVER 1 and FAVORITES 2. NORMAL and any other SongListType
 * read 0, so they reach the default branch of a switch on this table.
 */
package com.ss.android.article.ugc.ui.adapter.songlist;

import com.ss.android.article.ugc.repository.SongListType;

public final class SongListSwitchMap {
    public static final int[] $SwitchMap$com$ss$android$article$ugc$repository$SongListType = new int[SongListType.values().length];

    static {
        $SwitchMap$com$ss$android$article$ugc$repository$SongListType[SongListType.DISCOVER.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$repository$SongListType[SongListType.FAVORITES.ordinal()] = 2;
    }
}
