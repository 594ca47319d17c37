/*
 * Two ordinal-to-case tables, one for SearchActionSource and one for BackPage, both filled once in
 * the static block so switches over those enums can branch on the stored case numbers.
 */
package com.bytedance.i18n.search;

import com.bytedance.i18n.search.model.BackPage;
import com.bytedance.i18n.search.model.SearchActionSource;

public final class SearchSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$i18n$search$model$SearchActionSource = new int[SearchActionSource.values().length];
    /**
     * Blank final: the static block assigns it after the SearchActionSource entries are written
     * and before any BackPage entry is stored.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$search$model$BackPage;

    static {
        $SwitchMap$com$bytedance$i18n$search$model$SearchActionSource[SearchActionSource.SEARCH_AUTO.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$search$model$SearchActionSource[SearchActionSource.SEARCH_ICON.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$search$model$SearchActionSource[SearchActionSource.MODEL_WORD.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$search$model$SearchActionSource[SearchActionSource.SEARCH_SUG.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$search$model$BackPage = new int[BackPage.values().length];
        $SwitchMap$com$bytedance$i18n$search$model$BackPage[BackPage.PRE_SEARCH.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$search$model$BackPage[BackPage.SUG.ordinal()] = 2;
        // Unlike BackPageSwitchMap, this table sets no case for CLOSE_ACTIVITY, so that constant
        // reads 0 here and falls to a switch's default branch.
        $SwitchMap$com$bytedance$i18n$search$model$BackPage[BackPage.SEARCH_RESULT.ordinal()] = 3;
    }
}
