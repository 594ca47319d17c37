/*
 * Abstract base for category feed fragments: on creation it binds a visibility reporter to the
 * subclass's category id, and it memoizes findViewById results per resource id until its view is
 * destroyed.
 */
package com.ss.android.buzz.home.category

import android.os.Bundle
import android.view.View
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.util.EnterEventReporter
import com.ss.android.framework.statistic.EventParamHelper

abstract class BuzzH5FeedFragment : BuzzAbsFragment() {
    private var viewCache: HashMap<Int, View?>? = null

    abstract fun getCategoryId(): String

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EnterEventReporter.bindVisibilityReporter(this, getCategoryId())
    }

    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var cacheView = viewCache!![Integer.valueOf(resId)]
        // A cached null counts as a miss, so ids absent from the layout are searched again on each
        // call, and nothing is cached while there is no view.
        if (cacheView == null) {
            val rootView = view ?: return null
            cacheView = rootView.findViewById(resId)
            viewCache!![Integer.valueOf(resId)] = cacheView
        }

        return cacheView
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, views from the old hierarchy would be returned after the view is
        // recreated.
        clearViewCache()
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }
}
