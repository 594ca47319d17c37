/*
 * Base fragment that applies the UI locale before creation and on configuration changes. It seeds
 * its event parameters with View values copied to Source keys and then the subclass's own
 * fillEventParams. It also registers visibility callbacks for screenshot reporting and for status
 * bar styling. A fragment claims a back press only if some BuzzAbsFragment among its children
 * claims it, so the recursion ends at subclasses that override canHandleBackPress. Child views of
 * the root are cached by id until the view is destroyed.
 */
package com.ss.android.buzz.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.ss.android.application.app.backpress.BackPressHandler
import com.ss.android.buzz.screenshot.ScreenshotToggleListener
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import com.ss.android.uilib.base.page.VisibilityEvent
import android.ss.com.uilanguage.UiLanguageManager

abstract class BuzzAbsFragment : BaseVisibilityFragment(), BackPressHandler {
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * childFragmentManager is read only once the fragment has a host. Every child is asked even
     * after one claims the event, because canHandleBackPress runs before the flag in the
     * condition. A fragment with no BuzzAbsFragment children returns false.
     */
    override fun canHandleBackPress(): Boolean {
        return if (host == null) {
            false
        } else {
            //对子Fragment进行处理逻辑
            val fragments = childFragmentManager.fragments.filterIsInstance<BuzzAbsFragment>()

            // 只要子有一个能处理就不继续分发事件
            var fragmentHandleBackPress = false
            for (fragment in fragments) {
                if (fragment.canHandleBackPress() || fragmentHandleBackPress) {
                    fragmentHandleBackPress = true
                }
            }

            fragmentHandleBackPress
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        context?.let { UiLanguageManager.applyLocale(it) }
    }

    private fun setupEventParams(helper: EventParamHelper) {
        helper.addParam("Source", eventParamHelper.getStringParam("View", ""))
        helper.addParam("Source Tab", eventParamHelper.getStringParam("View Tab", ""))
        helper.addParam("Source Channel", eventParamHelper.getStringParam("View Channel", ""))
        helper.addParam("Source Article Type", eventParamHelper.getStringParam("View Article Type", ""))
        helper.addParam("Source Channel Parameter", eventParamHelper.getStringParam("View Channel Parameter", ""))
        helper.addParam("Source Source ID", eventParamHelper.getStringParam("View Source ID", ""))
        helper.addParam("Source Section", eventParamHelper.getStringParam("View Section", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The locale goes in before super.onCreate so that resources loaded during creation
        // already use it.
        context?.let { UiLanguageManager.applyLocale(it) }
        super.onCreate(savedInstanceState)
        statisticHelper.put("is_fullscreen", 0)
        setupEventParams(eventParamHelper)
        // Runs after the shared Source keys are in place, so a subclass sees them when it adds its
        // own.
        fillEventParams(eventParamHelper)
        // Screenshot reporting is opt-in, because isEventReportEnabled is false unless a subclass
        // overrides it.
        if (isEventReportEnabled()) {
            addVisibilityEvent(ScreenshotToggleListener(eventParamHelper))
        }
        // A page that styles the status bar does it each time it is shown.
        addVisibilityEvent(VisibilityEvent { visible -> if (visible) initImmersionBar() })
    }

    /**
     * Styles the status bar for this page; by default a page keeps the one its activity set.
     */
    open fun initImmersionBar() = Unit

    /**
     * 各个fragment实现自己的事件统计Params
     */
    abstract fun fillEventParams(helper: EventParamHelper)

    /**
     * Without a view, null is returned and nothing is cached. An id that is not found is stored as
     * null and searched again on the next call.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun isEventReportEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
