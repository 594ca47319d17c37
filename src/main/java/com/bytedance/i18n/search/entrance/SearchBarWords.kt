/*
 * Tracks which preset search word the search bar shows. Each refresh rotates through the non-blank
 * entries of words, and the word gets a title prefix when the preset-trending setting is on.
 */
package com.bytedance.i18n.search.entrance

import android.text.TextUtils
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.search.entity.BuzzSearchBarWord

class SearchBarWords(
    val title: String = "Trending",
    private var index: Int = 0,
    private val words: ArrayList<BuzzSearchBarWord>? = null,
    var word: String = "") {

    /**
     * One-based position for display; after one rotation from the default index 0, this returns 2.
     */
    fun getDisplayIndex() = index + 1

    fun getDisplayText() =
        if (title.isNotEmpty() && BuzzSettings.searchPresetWordConfig.getValue()?.enablePresetTrending == true)
            "$title：$word"
        else
            word

    fun clearWord() {
        word = ""
    }

    /**
     * A list of exactly one word leaves index and word unchanged; every other size, null included,
     * rotates.
     */
    fun refreshWord() = if (words?.size == 1) {

    } else {
        rotateWord()
    }

    fun canShowTitleWord() = BuzzSettings.searchPresetWordConfig.getValue()?.enablePresetTrending == true
                && word.isNotEmpty() && title.isNotEmpty()

    fun isWordAllowed() = TextUtils.isEmpty(word) || BuzzSettings.searchPresetWordConfig.getValue()?.enablePresetTrending == true

    private fun rotateWord() {
        // With three non-blank words, index 2 becomes 3, reaches the count and wraps to 0.
        index++
        if (index >= (words?.count { !it.text.isNullOrBlank() } ?: 0)) {
            index = 0
        }
        // If every word is blank, getOrNull yields null and word keeps its previous value.
        words?.let {
            if (it.isNotEmpty()) {
                // Blank words are skipped; the index wraps against the filtered list size.
                it.filter { w ->
                    val text = w.text
                    return@filter text != null && !text.isBlank()
                }
                    .getOrNull(index)
                    ?.let { w ->
                        word = w.text ?: ""
                    }
            }
        }
    }
}
