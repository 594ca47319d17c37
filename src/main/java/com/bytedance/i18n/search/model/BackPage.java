package com.bytedance.i18n.search.model;

/**
 * The page a back press on the search page returns to.
 */
public enum BackPage {
    PRE_SEARCH,
    SUG,
    SEARCH_RESULT,
    CLOSE_ACTIVITY
}
