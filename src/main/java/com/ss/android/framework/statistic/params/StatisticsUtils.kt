package com.ss.android.framework.statistic.params

import com.ss.android.coremodel.SpipeItem
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Puts an item's ids into the params its events carry.
 */
object StatisticsUtils {
    @JvmStatic
    fun putItemIdInfo(helper: EventParamHelper?, item: SpipeItem?) {
        if (helper == null || item == null) {
            return
        }
        helper.putValue("group_id", item.mGroupId.toString())
        helper.putValue("item_id", item.mItemId.toString())
    }
}
