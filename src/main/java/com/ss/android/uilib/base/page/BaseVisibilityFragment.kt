package com.ss.android.uilib.base.page

import androidx.fragment.app.Fragment
import com.ss.android.framework.statistic.EventParamHelper

/**
 * A page fragment that knows whether the user sees it: resumed, not hidden, its user-visible
 * hint set (pagers clear it for off-screen pages) and, when nested, its parent page visible too.
 * Visibility events are told each change.
 */
abstract class BaseVisibilityFragment : AbsFragment() {
    private val visibilityEvents = mutableListOf<VisibilityEvent>()
    private var pageVisible = false

    /**
     * The page's event params; a page may hand out another helper.
     */
    open val eventParamHelper: EventParamHelper
        get() = statisticHelper

    // The same helper under the name some pages use.
    val mEventParamHelper: EventParamHelper
        get() = eventParamHelper

    // The same helper under the draft box's name.
    val statistic: EventParamHelper
        get() = eventParamHelper

    private val parentVisibilityEvent = VisibilityEvent { updateVisibility() }

    fun isPageVisible(): Boolean = pageVisible

    fun addVisibilityEvent(event: VisibilityEvent) {
        if (!visibilityEvents.contains(event)) {
            visibilityEvents.add(event)
        }
    }

    fun addVisibilityCallback(event: VisibilityEvent) = addVisibilityEvent(event)

    fun removeVisibilityEvent(event: VisibilityEvent) {
        visibilityEvents.remove(event)
    }

    override fun onStart() {
        super.onStart()
        (parentFragment as? BaseVisibilityFragment)?.addVisibilityEvent(parentVisibilityEvent)
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onStop() {
        super.onStop()
        (parentFragment as? BaseVisibilityFragment)?.removeVisibilityEvent(parentVisibilityEvent)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisibility()
    }

    @Suppress("DEPRECATION")
    private fun updateVisibility() {
        val parent: Fragment? = parentFragment
        val parentVisible = (parent as? BaseVisibilityFragment)?.isPageVisible() ?: true
        val visible = isResumed && !isHidden && userVisibleHint && parentVisible
        if (visible != pageVisible) {
            pageVisible = visible
            for (event in visibilityEvents.toList()) {
                event.onVisibilityChanged(visible)
            }
        }
    }
}
