/*
 * Lets the user switch the comment filter on and off and edit its keyword list, mirroring the
 * filter held by PrivacyFilterRepository. The activity observes the repository's filter list. On
 * first load it seeds the KeywordsAdapter with the keywords of the entry whose type is 401, and it
 * shows or hides the keyword list whenever the enabled flag changes. Toggling and saving both go
 * through updateFilters, which edits that entry in place, reassigns the LiveData value so the
 * observer reruns, and sends the change to the repository as arrays of added, removed and kept
 * keywords. Keywords are saved on back press and on swipe-back, and touches on the container or
 * list clear focus and hide the keyboard.
 */
package com.ss.android.buzz.privacy.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.image.dpToPx
import com.ss.android.buzz.privacy.PrivacyFilterRepository
import com.ss.android.buzz.privacy.ui.adapter.KeywordsAdapter
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.slideback.interceptor.ISwipeBackInterceptor
import com.ss.android.utils.toJsonArray
import id.co.quavinia.R

class PrivacyCommentFilterActivity : AbsSlideBackActivity() {
    private var filterEnabled = false
    private var shouldAnimate =
        false // used to check whether we need animation, close the animation for the first time; or set the views immediately
    /**
     * Last saved keyword list. saveKeywords compares against it, updateFilters diffs against it,
     * and it is replaced with the new list after each save.
     */
    private val keywords: ArrayList<String> = arrayListOf()

    override fun onBackPressed() {
        saveKeywords()
        super.onBackPressed()
    }

    private fun toggleFilter() {
        // Set before updating so that the observer run by the new value animates the slide instead
        // of snapping.
        shouldAnimate = true
        updateFilters(true)
    }

    private fun initListeners() {
        // Returning false leaves the touch unconsumed, so normal handling continues after focus
        // and the keyboard are dropped.
        findViewById<LinearLayout>(R.id.filter_container)!!.setOnTouchListener { v, event ->
            findViewById<RecyclerView>(R.id.keywords_list)!!.let {
                (it.adapter as? KeywordsAdapter)?.getFocusedView()?.clearFocus()
            }
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<LinearLayout>(R.id.filter_container)!!.windowToken, 0)
            false
        }

        initKeywordsList()

        // title
        findViewById<SSTextView>(R.id.item_title)!!.setOnClickListener {
            toggleFilter()
        }

        // switch button
        findViewById<SwitchCompat>(R.id.item_toggle)!!.setOnClickListener {
            toggleFilter()
        }

        // Returning false lets the swipe proceed, so the interceptor only serves to save first.
        addSlideBackInterceptor(ISwipeBackInterceptor {
            saveKeywords()
            false
        })

        // data
        PrivacyFilterRepository.getFilters().observe(this, Observer {
            // comment filter
            val filter = it.find { item ->
                item.getType() == 401
            }
            filter?.let {
                // first time
                if (keywords.isEmpty()) {
                    keywords.addAll(filter.getKeywords() ?: arrayListOf())
                    findViewById<RecyclerView>(R.id.keywords_list)!!.let {
                        (it.adapter as? KeywordsAdapter)?.keywords?.addAll(1, keywords)
                    }
                    findViewById<RecyclerView>(R.id.keywords_list)!!.adapter?.notifyItemRangeInserted(
                        1,
                        keywords.size
                    )
                }

                // set toggle state
                if (filterEnabled != filter.isEnabled()) {
                    filterEnabled = filter.isEnabled()
                    animateKeywordsList()
                }
            }
        })
    }

    private fun initKeywordsList() {
        findViewById<RecyclerView>(R.id.keywords_list)!!.let { keywordsList ->
            keywordsList.layoutManager = LinearLayoutManager(this)
            var adapter = keywordsList.adapter
            // Reuses an adapter already set on the view and creates one only when none is set.
            if (adapter == null) {
                adapter = KeywordsAdapter(
                    this@PrivacyCommentFilterActivity,
                    findViewById<LinearLayout>(R.id.filter_container)!!
                )
            }
            keywordsList.adapter = adapter
            keywordsList.setItemViewCacheSize(0) // keep no off-screen item views cached
            keywordsList.setOnTouchListener { v, event ->
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<LinearLayout>(R.id.filter_container)!!.windowToken, 0)
                findViewById<RecyclerView>(R.id.keywords_list)!!.let {
                    (it.adapter as? KeywordsAdapter)?.getFocusedView()?.clearFocus()
                }
                false
            }
        }
    }

    private fun saveKeywords() {
        // Trims entries and drops blank ones, so ["a ", " ", "b"] becomes [a, b]. The repository
        // is only called when that list differs from the saved baseline.
        val kws = (findViewById<RecyclerView>(R.id.keywords_list)!!.adapter as? KeywordsAdapter)?.keywords?.filter {
            it.trim() != ""
        }?.map { it.trim() }
        (kws as? ArrayList<String>)?.let {
            if (it != keywords)
                updateFilters(false, kws)
        }
        // hide the soft keyboard
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<LinearLayout>(R.id.filter_container)!!.windowToken, 0)
    }

    private fun animateKeywordsList() {
        // set toggle state
        findViewById<SwitchCompat>(R.id.item_toggle)!!.isChecked = filterEnabled

        // Enabling fades the list in and slides it down from 48dp above. Disabling fades it out
        // and slides it up, and GONE is set before that animation starts.
        if (filterEnabled) {
            val animationSet = AnimationSet(true)
            val animation1 = AlphaAnimation(0f, 1f).apply {
                duration = DURATION_TIME
            }
            animationSet.addAnimation(animation1)
            val animation2 = TranslateAnimation(
                0f,
                0f,
                -dpToPx(application, 48),
                0f
            ).apply {
                // Only the slide-in honours shouldAnimate, so on first load the translate takes 0
                // ms while the fade still lasts DURATION_TIME.
                duration = if (shouldAnimate) DURATION_TIME else 0
            }
            animationSet.addAnimation(animation2)

            findViewById<RecyclerView>(R.id.keywords_list)!!.let {
                it.visibility = View.VISIBLE
                it.startAnimation(animationSet)
            }
        } else {
            val animationSet = AnimationSet(true)
            val animation1 = AlphaAnimation(1f, 0f).apply {
                duration = DURATION_TIME
            }
            animationSet.addAnimation(animation1)
            val animation2 = TranslateAnimation(
                0f,
                0f,
                0f,
                -dpToPx(application, 48)
            ).apply {
                duration = DURATION_TIME
            }
            animationSet.addAnimation(animation2)

            findViewById<RecyclerView>(R.id.keywords_list)!!.let {
                it.visibility = View.GONE
                it.startAnimation(animationSet)
            }
        }

        // Reset so that later updates not started by a tap do not animate the slide-in.
        shouldAnimate = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_comment_filter_activity)
        findViewById<TitleBarView>(R.id.title_bar_layout)!!.apply {
            setTitleText(R.string.comment_filter_title)
            setTitleTextSize(0x02, 16.0f)
            setOnBackClickListener {
                onBackPressed()
                finish()
            }
        }
        initListeners()
    }

    private fun updateFilters(toggle: Boolean, kws: List<String>? = null) {
        // Does nothing until the repository has delivered a list that contains the type 401 entry.
        val list = PrivacyFilterRepository.getFilters().value ?: return
        // comment filter
        val index = list.indexOfFirst {
            it.getType() == 401
        }
        if (index < 0) {
            return
        }
        val filter = list[index]
        if (toggle) {
            filter.setEnabled(!filter.isEnabled())
        }
        val add = arrayListOf<String>()
        val remove = arrayListOf<String>()
        val left = arrayListOf<String>()
        // With no new keywords, as in a toggle with baseline [a,b], the whole baseline is sent as
        // added and remove and left stay empty.
        if (kws == null) {
            filter.setKeywords(keywords.toList())
            add.addAll(keywords)
        } else {
            add.addAll(kws)
            filter.setKeywords(kws)
            // Worked example: keywords [a,b] and kws [b,c] give add [b,c], remove [a] and left
            // [b]. keywords itself becomes [b,c].
            keywords.forEach {
                if (kws.contains(it)) {
                    left.add(it)
                } else {
                    remove.add(it)
                }
            }
            keywords.clear()
            keywords.addAll(kws)
        }

        // update and request update item
        PrivacyFilterRepository.getFilters().value = list
        val type = filter.getType()
        // The value sent is chosen from the flag after any toggle above has been applied.
        val value = if (filter.isEnabled()) {
            filter.getEnabledValue()
        } else {
            filter.getDisabledValue()
        }
        val a = add.toTypedArray().toJsonArray()
        val r = remove.toTypedArray().toJsonArray()
        val l = left.toTypedArray().toJsonArray()
        PrivacyFilterRepository.updateFilters(type, value, a, r, l, {}, {})
    }

    // Delegates to the helper, which reaches super.onStop through callSuperOnStop
    override fun onStop() {
        PrivacyCommentFilterActivityHelper.dispatchPreDraw(this)
    }

    /**
     * Public entry point that the helper uses to run the base onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        /**
         * Duration in milliseconds of each fade and slide.
         */
        private const val DURATION_TIME = 300L
    }
}
