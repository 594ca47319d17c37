/*
 * Enumerates the five sources from which a search action can start.
 */
package com.bytedance.i18n.search.model;

public enum SearchActionSource {
    SEARCH_AUTO,
    SEARCH_ICON,
    MODEL_WORD,
    SEARCH_SUG,
    SEARCH_CORRECT;
    
    private SearchActionSource() {
    }
}
