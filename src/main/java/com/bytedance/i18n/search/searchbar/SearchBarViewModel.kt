/*
 * Supplies the rotating hint words for the search bar. refresh clears the state and loads the
 * config on a background pool. It then switches to the main pool to set the title and the word
 * list and to show a word through currentWord. Each shown word clears isReady and posts a
 * one-second reset to a main-thread Handler, so calls to showNextWord within that second are
 * ignored. stop cancels any pending load and resets the title, words, current word and index.
 */
package com.bytedance.i18n.search.searchbar

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.SearchBarProvider
import com.ss.android.buzz.model.BuzzSearchBarConfig
import com.ss.android.buzz.search.entity.BuzzSearchBarWord
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchBarViewModel : ViewModel(), SearchBarProvider {
    private var index = 0
    private var handler: Handler? = null
    private val currentWord = MutableLiveData<BuzzSearchBarWord?>()
    private var words = ArrayList<BuzzSearchBarWord>()
    private val defaultTitle = "Trending"
    private var isReady = true
    private var title = defaultTitle
    private val repository = SearchRepository()
    private var refreshJob: Job? = null

    override fun getCurrentKeyword(): String {
        return title
    }

    override fun getWords(): ArrayList<BuzzSearchBarWord> {
        return words
    }

    override fun getCurrentIndex(): Int {
        return index
    }

    override fun getCurrentWord(): MutableLiveData<BuzzSearchBarWord?> {
        return currentWord
    }

    override fun start() {
        // A single word is not rotated. With zero words, showNextWord shows nothing anyway.
        if (words.size == 1) return
        showNextWord()
    }

    private fun getMainHandler(): Handler? {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler
    }

    private fun resetState() {
        setTitle(defaultTitle)
        setWords(arrayListOf())
        currentWord.value = null
        setCurrentIndex(0)
    }

    override fun refresh() {
        refreshJob?.cancel()
        resetState()
        refreshJob = CoroutineScope(ThreadPools.background()).launch {
            // A null response is replaced by a default config instead of ending the load.
            val response = repository.getSearchConfig() ?: BuzzSearchBarConfig()
            withContext(ThreadPools.main()) {
                response.getTitle()?.let {
                    if (it.isNotEmpty()) {
                        setTitle(it)
                    }
                }
                response.getFeedBars()?.let {
                    setWords(it)
                }
                if (words.size >= 1) {
                    showNextWord()
                }
            }
        }
    }

    override fun stop() {
        refreshJob?.cancel()
        setTitle(defaultTitle)
        setWords(arrayListOf())
        // postValue queues the clear for the main thread, so stop does not have to run on it.
        currentWord.postValue(null)
        setCurrentIndex(0)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setWords(words: ArrayList<BuzzSearchBarWord>) {
        this.words = words
    }

    override fun setCurrentIndex(index: Int) {
        this.index = index
    }

    // Re-enables rotation once the delay after a word switch has passed
    private val resetAction = {
        isReady = true
    }

    private fun showNextWord() {
        if (!isReady) return
        // setWords can replace the list with a shorter one, so an index past its end wraps to 0.
        if (index >= words.size) {
            index = 0
        }
        if (words.isNotEmpty()) {
            // The index walks validWords, but the wrap check uses words. For example, with 3 words
            // of which one is blank, validWords has 2. At index 2 nothing is shown and isReady
            // stays true, and the next call wraps to 0.
            val validWords = words.filter {
                !it.text.isNullOrBlank()
            }
            // Post-increment: the word at the old index is shown and index moves one ahead.
            val nextIndex = index++
            validWords.getOrNull(nextIndex)?.let {
                // isReady is cleared before the reset is posted, so every call in the next second
                // returns at the top.
                isReady = false
                getMainHandler()?.postDelayed(CallbackRunnable(resetAction), 1000)
                currentWord.value = it
            }
        }
    }
}
