/*
 * Lookup table that turns each MusicStarView.Status constant, by its ordinal, into a small case
 * number for switch dispatch.
 */
package com.ss.android.article.ugc.musicstore;

import com.ss.android.article.ugc.view.MusicStarView;

public final class MusicStarStatusSwitchMap {
    /**
     * Sized to all Status values; SOLID, HOLLOW and LOADING map to 1, 2 and 3, and any other
     * constant stays 0.
     */
    public static final int[] $SwitchMap$com$ss$android$article$ugc$view$MusicStarView$Status = new int[MusicStarView.Status.values().length];

    static {
        $SwitchMap$com$ss$android$article$ugc$view$MusicStarView$Status[MusicStarView.Status.SOLID.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$view$MusicStarView$Status[MusicStarView.Status.HOLLOW.ordinal()] = 2;
        $SwitchMap$com$ss$android$article$ugc$view$MusicStarView$Status[MusicStarView.Status.LOADING.ordinal()] = 3;
    }
}
