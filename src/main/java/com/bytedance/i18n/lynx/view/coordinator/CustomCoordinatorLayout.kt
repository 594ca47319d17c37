/*
 * Builds a coordinator layout that inflates its own collapsing header and reacts to app bar
 * scrolling: it swaps the title and back icon, fades in the toolbar background and its shadow, and
 * allows a parent pull-to-refresh only while the bar is fully expanded. setupImmersionBar must be
 * called after construction, because it is what attaches the offset listener. onDetachedFromWindow
 * removes that listener again. The setters write straight into the inflated child views.
 */
package com.bytedance.i18n.lynx.view.coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import com.lynx.tasm.behavior.LynxContext
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class CustomCoordinatorLayout constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CoordinatorLayout(context, attrs, defStyle) {

    companion object {
        // scroll distance over which the toolbar background fades in, in dp
        const val FADE_DISTANCE = 124
    }

    private val app_bar_fade_distance: Float = DimensionUtils.dpToPx(FADE_DISTANCE, context)

    private val offsetListener: AppBarLayout.OnOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // verticalOffset is 0 when the bar is expanded and grows more negative as it
            // collapses; with a 400 px bar, any offset at or below -200 shows the title.
            if (verticalOffset <= -appBarLayout.height / 2) {
                requireViewById<SSTextView>(R.id.tv_title).visibility = View.VISIBLE
                requireViewById<SSImageView>(R.id.back).setImageResource(R.drawable.a1s)
            } else {
                requireViewById<SSTextView>(R.id.tv_title).visibility = View.GONE
                requireViewById<SSImageView>(R.id.back).setImageResource(R.drawable.a1u)
            }

            // pull-to-refresh only while the app bar is fully expanded
            (parent as? BuzzNativeProfileSwipePullLayout)?.apply {
                // Any negative offset disables refresh, and a refresh already running is cancelled
                // so it cannot stay stuck while the bar is collapsed.
                isEnabled = verticalOffset >= 0
                if (isPullRefreshing() && !isEnabled) {
                    setRefreshing(false)
                }
            }

            // Alpha grows linearly with scroll: at a 124 px offset over a 248 px fade distance it
            // is 0.5, and past the fade distance the quotient exceeds 1.
            requireViewById<View>(R.id.toolbar_back).alpha = -verticalOffset / app_bar_fade_distance
            // The shadow appears once the background is at least 90 percent faded in.
            if (requireViewById<View>(R.id.toolbar_back).alpha >= 0.9f) {
                requireViewById<View>(R.id.title_shadow).visibility = View.VISIBLE
            } else {
                requireViewById<View>(R.id.title_shadow).visibility = View.INVISIBLE
            }
        }
    }

    init {
        // Inflating with this as root makes the ids below resolvable; requireViewById throws if a
        // child is missing.
        View.inflate(context, R.layout.wr, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun collapseAppBar() {
        requireViewById<AppBarLayout>(R.id.appbar).setExpanded(false)
    }

    override fun onDetachedFromWindow() {
        // The nullable lookup lets detaching proceed even when the app bar cannot be found.
        findViewById<AppBarLayout>(R.id.appbar)?.removeOnOffsetChangedListener(offsetListener)
        super.onDetachedFromWindow()
    }

    /**
     * Status bar fitting and the back handler apply only when the context is a LynxContext whose
     * base is a FragmentActivity, but the offset listener is added in every case.
     */
    fun setupImmersionBar() {
        (context as? LynxContext)?.baseContext?.let { baseContext ->
            (baseContext as? FragmentActivity)?.let { activity ->
                ImmersionBar.fitTitleViews(activity, findViewById(R.id.tv_title), findViewById(R.id.toolbar_back), findViewById(R.id.back))
                ImmersionBar.fitHeaderViews(activity, findViewById(R.id.banner_image), findViewById(R.id.toolbar_lynx_coordinator))
                ImmersionBar.with(activity)?.setDarkFont(true)?.setDarkIcons(true)?.commit()
                requireViewById<SSImageView>(R.id.back).setOnClickListener(ActivityFinishListener(activity))
            }
        }

        requireViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(offsetListener)
    }

    fun setBackHidden(hidden: Boolean) {
        requireViewById<SSImageView>(R.id.back).visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun setHeaderImage(url: String) {
        requireViewById<SSImageView>(R.id.banner_image).loadImage(url)
    }

    fun setTitleText(title: String) {
        requireViewById<SSTextView>(R.id.tv_title).text = title
    }

    private class ActivityFinishListener(val activity: FragmentActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.finish()
        }
    }
}
