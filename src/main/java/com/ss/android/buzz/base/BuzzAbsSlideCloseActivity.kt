/*
 * Activity base that puts every content view inside a SlidingPaneLayout, so dragging the page
 * aside closes it. onCreate builds the pane with an empty full-size view at index 0 and a white
 * FrameLayout at index 1. Each setContentView overload places the pane as window content and
 * replaces the frame's children with the given view, so it must not run before this class's
 * onCreate has set the lateinit fields. Opening the pane sets transitionType to 1 and runs the
 * back-press chain. Sliding is blocked unless both the caller and isSlideBackAllowed permit it.
 */
package com.ss.android.buzz.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.ss.android.uilib.sliding.PagerEnabledSlidingPaneLayout

abstract class BuzzAbsSlideCloseActivity : BuzzAbsActivity(), ActivitySlideCallback,
        SlideBackHost {

    private lateinit var mSlidingPaneLayout: PagerEnabledSlidingPaneLayout
    lateinit var mContentView: FrameLayout
    private var viewCache: HashMap<Int, View?>? = null

    private fun initSlidingPaneLayout() {
        PagerEnabledSlidingPaneLayout(this).apply {
            setPanelSlideListener(this@BuzzAbsSlideCloseActivity)
            setSliderFadeColor(ContextCompat.getColor(this@BuzzAbsSlideCloseActivity, android.R
                    .color.transparent))
            // also does not rebind this, so the reflective set below writes to the new pane, not
            // to the activity.
            this@BuzzAbsSlideCloseActivity.also {
                try {
                    // The SlidingPaneLayout field named l is set to 0 on the pane; if the field is
                    // missing or cannot be set, the stack trace is printed and the pane keeps its
                    // own value.
                    val overhangSize = SlidingPaneLayout::class.java.getDeclaredField("l")
                    overhangSize.isAccessible = true
                    overhangSize.set(this, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.apply {
            // SlidingPaneLayout treats its first child as the pane beneath the sliding one; an
            // empty view fills it, and the transparent fade color set above leaves it undimmed.
            addView(View(this@BuzzAbsSlideCloseActivity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.MATCH_PARENT)
            }, 0)
        }.apply {
            val contentLayout = FrameLayout(this@BuzzAbsSlideCloseActivity).apply {
                setBackgroundColor(ContextCompat.getColor(this@BuzzAbsSlideCloseActivity,
                        android.R.color.white))
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.MATCH_PARENT)
            }
            // The second child is the one the user slides; mContentView keeps it so that
            // setContentView can fill it.
            addView(contentLayout, 1)
            mContentView = contentLayout
        }.also {
            mSlidingPaneLayout = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSlidingPaneLayout()

    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
    }

    /**
     * A fully opened pane means the page was swiped away. Type 1 makes finish use
     * DEFAULT_ENTER_ANIM with DEFAULT_EXIT_ANIM, and going through onBackPressed still lets
     * interceptors or fragments keep the page.
     */
    override fun onPanelOpened(panel: View) {
        transitionType = 1
        onBackPressed()
    }

    override fun onPanelClosed(panel: View) {
    }

    override fun setSlideBackEnabled(enabled: Boolean) {
        // Sliding is allowed only when both flags are true; for example, enabled true with
        // isSlideBackAllowed false still blocks it.
        mSlidingPaneLayout.setProhibitSideslip(!(enabled && isSlideBackAllowed()))
    }

    open fun isSlideBackAllowed(): Boolean = true

    /** Sliding the page away drops what is unsaved unasked, so only an unchanged page slides back. */
    fun setSaveChanged(unchanged: Boolean) = setSlideBackEnabled(unchanged)

    fun getContext(): Context = this

    override fun setContentView(view: View?) {
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT))
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        // The params apply to the pane as window content. The given view goes into the white frame
        // with its own or default params, replacing any earlier child.
        super.setContentView(mSlidingPaneLayout, params)
        mContentView.apply {
            removeAllViews()
            addView(view)
        }
    }

    override fun setContentView(layoutResId: Int) {
        // With a null parent, the root's layout attributes from XML are dropped, so the view takes
        // the frame's default params when it is added.
        setContentView(layoutInflater.inflate(layoutResId, null))
    }

    /**
     * This is the parent's lookup with this class's own map. The window content includes the pane,
     * so ids inside the frame are found.
     */
    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }
}
