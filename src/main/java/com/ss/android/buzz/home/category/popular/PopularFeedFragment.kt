/*
 * A MainFeedFragment that also implements CallOfLayerInfo; its onDestroyView override only calls
 * the superclass.
 */
package com.ss.android.buzz.home.category.popular

import com.bytedance.i18n.calloflayer.core.info.CallOfLayerInfo
import com.ss.android.buzz.feed.framework.MainFeedFragment

open class PopularFeedFragment : MainFeedFragment(), CallOfLayerInfo {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = PopularFeedFragment::class.java.toString()
    }
}
