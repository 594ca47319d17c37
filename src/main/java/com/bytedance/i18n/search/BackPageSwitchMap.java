/*
 * Lookup table from each BackPage constant's ordinal to a small case number, so a switch over
 * BackPage can branch on these numbers instead of on the ordinals themselves.
 */
package com.bytedance.i18n.search;

import com.bytedance.i18n.search.model.BackPage;

public final class BackPageSwitchMap {
    /**
     * Sized to the current BackPage constant count; any slot not filled below stays 0, which
     * matches none of the cases 1 to 4.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$search$model$BackPage = new int[BackPage.values().length];

    static {
        $SwitchMap$com$bytedance$i18n$search$model$BackPage[BackPage.PRE_SEARCH.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$search$model$BackPage[BackPage.SUG.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$search$model$BackPage[BackPage.SEARCH_RESULT.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$search$model$BackPage[BackPage.CLOSE_ACTIVITY.ordinal()] = 4;
    }
}
