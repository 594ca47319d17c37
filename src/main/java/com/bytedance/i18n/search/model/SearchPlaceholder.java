/*
 * Empty type with no state, used as the argument type of HotWordsRepository.onSearchPlaceholder.
 */
package com.bytedance.i18n.search.model;

public class SearchPlaceholder {
}
