/*
 * Builds a search title bar from layout l1 and exposes setters that bind debounced click actions
 * to its back button, share button, clear button and search background. Each setter finds its
 * child by id through findCachedView, which keeps found views in a map so repeated calls skip the
 * tree search. setInputVisible controls the input view's visibility, and the search-background
 * action checks that visibility on every click. updateTitleAlpha fades the topic name in as a
 * scroll offset grows, and createTransitionOptions turns three parts of the input into
 * shared-element options for starting another activity.
 */
package com.ss.android.buzz.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.TitleBarHost
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

/**
 * 搜索页面顶部工具条View
 */
class BuzzSearchTrendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), TitleBarHost {

    /**
     * Created on the first lookup and maps a view id to the child found for it. Only non-null
     * results are stored, so the map never holds an entry for a missing id.
     */
    private var viewCache: HashMap<Int, View>? = null

    /** Runs the action on a debounced click, only while the search input is shown. */
    class InputVisibleClick(interval: Long, private val trendView: BuzzSearchTrendView, private val action: () -> Unit) : DebouncedClickListener(interval) {
        /**
         * Looks the input view up again on every click, so a later setInputVisible(false) blocks
         * the action without replacing the listener.
         */
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                val view =
                    trendView.findCachedView(R.id.search_input_view) as BuzzSearchTrendInputView
                if (view.visibility == View.VISIBLE) {
                    action.invoke()
                }
            }
        }
    }

    /** Runs the action on a debounced click. */
    class BackClick(interval: Long, private val action: () -> Unit) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                action.invoke()
            }
        }
    }

    /** Runs the action on a debounced click. */
    class ClearClick(interval: Long, private val action: () -> Unit) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                action.invoke()
            }
        }
    }

    /** Runs the action on a debounced click. */
    class ShareClick(interval: Long, private val action: () -> Unit) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                action.invoke()
            }
        }
    }

    init {
        // Runs during construction, so every child that the setters look up already exists by the
        // time any setter can be called.
        inflate(context, R.layout.l1, this)
    }

    fun getTitleBar(): View = this

    fun getEnableAlphaByScroll() = false

    /**
     * findCachedView returns null for a missing id, so this non-null cast throws if
     * search_input_view is absent or has another type.
     */
    fun getInputView() = findCachedView(R.id.search_input_view) as BuzzSearchTrendInputView

    fun setInputVisible(visible: Boolean) {
        val view = findCachedView(R.id.search_input_view) as BuzzSearchTrendInputView
        // GONE rather than INVISIBLE, so the hidden input takes no layout space. This visibility
        // is also the flag that InputVisibleClick checks.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTopicName(topicName: String) {
        val view = findCachedView(R.id.toolbar_topicName) as SSTextView
        view.text = topicName
    }

    fun setBackClickListener(action: () -> Unit) {
        val view = findCachedView(R.id.search_back) as SSImageView
        view.setOnClickListener(BackClick(DebouncedClickListener.DEFAULT_INTERVAL, action))
    }

    fun setClearClickListener(action: () -> Unit) {
        val view = findCachedView(R.id.search_input_view) as BuzzSearchTrendInputView
        // The listener goes on the input's clear child, not on the input view itself.
        view.clear.setOnClickListener(ClearClick(DebouncedClickListener.DEFAULT_INTERVAL, action))
    }

    /**
     * This overload of setOnClickListener takes a lambda and binds it to the input's
     * searchBackground child. The action fires only while the input is VISIBLE.
     */
    fun setOnClickListener(action: () -> Unit) {
        val view = findCachedView(R.id.search_input_view) as BuzzSearchTrendInputView
        view.searchBackground.setOnClickListener(InputVisibleClick(DebouncedClickListener.DEFAULT_INTERVAL, this, action))
    }

    fun setSearchShare(action: () -> Unit) {
        val view = findCachedView(R.id.search_share) as SSImageView
        view.setOnClickListener(ShareClick(DebouncedClickListener.DEFAULT_INTERVAL, action))
    }

    /** Shared element transition options for the search input parts. */
    fun createTransitionOptions(activity: Activity): Bundle? {
        // Below API 22 no options are built and the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return getInputView()?.let { inputView ->
                activity?.let {
                    // Pairs the icon, edit text and background each with a transition name. The
                    // started activity must give views the same names for the shared-element
                    // transition to match them.
                    ActivityOptionsCompat.makeSceneTransitionAnimation(it,
                        Pair.create(inputView.findViewById<View>(R.id.search_icon), "buzz_search_input_view_icon"),
                        Pair.create(inputView.findViewById<View>(R.id.search_edit_text), "buzz_search_input_view_text"),
                        Pair.create(inputView.findViewById<View>(R.id.search_bg), "buzz_search_input_view_bg")
                    ).toBundle()
                }
            }
        }
        return null
    }

    fun updateTitleAlpha(alpha: Int){
        (findCachedView(R.id.toolbar_topicName) as SSTextView).visibility = View.VISIBLE
        // Uses the magnitude, so a negative offset fades the title the same way as a positive one.
        val abs = Math.abs(alpha)
        val startShow = DimensionUtils.dpToPx(25, context)
        val totalDistance = DimensionUtils.dpToPx(55, context)
        // Alpha stays 0 up to 25dp and is offset/55dp beyond that. At density 2, an offset of 80px
        // gives 80/110 ≈ 0.73, while 40px is under the 50px start and gives 0. The totalDistance
        // check prevents division by zero.
        val alphaValue =  if (abs > startShow && totalDistance > 0) abs.toFloat() / totalDistance.toFloat() else 0F
        (findCachedView(R.id.toolbar_topicName) as SSTextView).alpha = alphaValue
    }

    /**
     * Creates the map on the first call and returns a stored view if there is one. Otherwise it
     * searches the tree and stores the result only when a view is found, so a missing id is
     * searched again on every call.
     */
    private fun findCachedView(@IdRes id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            val temp = HashMap<Int, View>()
            viewCache = temp
            cache = temp
        }
        cache.get(id)?.let {
            return it
        }
        val view = findViewById<View>(id)
        view?.let { cache.put(id, it) }
        return view
    }
}
