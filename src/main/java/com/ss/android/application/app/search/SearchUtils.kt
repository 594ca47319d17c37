package com.ss.android.application.app.search

import com.ss.android.application.app.search.model.SearchEntity

object SearchUtils {
    /** The word the page was opened with first, then the list without that word. */
    fun mergeHotWord(first: SearchEntity.SearchTrending.HotWord, words: List<SearchEntity.SearchTrending.HotWord>?): List<SearchEntity.SearchTrending.HotWord> =
        listOf(first) + (words ?: emptyList()).filter { it.query != first.query }

    /** A trending word's kind as reports name it: 1 hot, 2 new, 3 a topic, else a word. */
    fun getWordType(type: Int): String = when (type) {
        1 -> "hot"
        2 -> "new"
        3 -> "topic"
        else -> "normal"
    }
}
