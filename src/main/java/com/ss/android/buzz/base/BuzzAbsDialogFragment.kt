/*
 * Base dialog fragment that, in onCreate, marks its statistics as not full screen and copies the
 * page's View parameters into matching Source parameters. It looks up child views through a map
 * that is emptied whenever the view is destroyed.
 */
package com.ss.android.buzz.base

import android.os.Bundle
import android.view.View
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.AbsDialogFragment

abstract class BuzzAbsDialogFragment : AbsDialogFragment() {
    /**
     * 缓存findViewById的结果
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
        statisticHelper.put("is_fullscreen", 0)
        setupEventParams(eventParamHelper)
    }

    private fun setupEventParams(helper: EventParamHelper) {
        // Each View value is read from the same helper it is written back to, under its Source
        // key, with an empty string when it is missing; for example, a View Tab of home becomes a
        // Source Tab of home.
        helper.addParam("Source", eventParamHelper.getStringParam("View", ""))
        helper.addParam("Source Tab", eventParamHelper.getStringParam("View Tab", ""))
        helper.addParam("Source Channel", eventParamHelper.getStringParam("View Channel", ""))
        helper.addParam("Source Article Type", eventParamHelper.getStringParam("View Article Type", ""))
        helper.addParam(
            "Source Channel Parameter",
            eventParamHelper.getStringParam("View Channel Parameter", "")
        )
        helper.addParam("Source Source ID", eventParamHelper.getStringParam("View Source ID", ""))
        helper.addParam("Source Section", eventParamHelper.getStringParam("View Section", ""))
    }

    fun initFragment() {
    }

    /**
     * Before the view exists, or after onDestroyView, null is returned and nothing is stored, so a
     * later call searches the new view.
     */
    override fun findCachedView(id: Int): View? {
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

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
