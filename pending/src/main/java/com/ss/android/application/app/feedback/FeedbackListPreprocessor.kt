/*
 * Rewrites a feedback message list in place: when the first item's text is exactly the Whereami
 * debug command, a clone carrying the DebugInfoProvider report is appended at the end.
 */
package com.ss.android.application.app.feedback

import com.bytedance.i18n.service.ServiceFactory

/**
 * 消息列表预处理。
 */
object FeedbackListPreprocessor {
    /**
     * 在 *Debug#Whereami# 后追加诊断信息项。
     *
     * 注意：该函数会直接修改传入的 list。
     */
    @JvmStatic
    fun appendWhereamiInfo(listArray: MutableList<FeedbackItem>) {
        // The list must not be empty, because index 0 is read without a size check.
        val lastItem = listArray[0]
        val secondItem = if (listArray.size > 1) listArray[1] else null
        var appendInfo: String? = null

        when (lastItem?.text) {
            "*Debug#Whereami#" -> {
                // 获取诊断信息
                appendInfo = ServiceFactory.getService(DebugInfoProvider::class.java).getDebugInfo()
            }
        }

        if (appendInfo != null) {
            // The clone is based on the second item when there is one, otherwise on the first.
            var sameDayItem = secondItem
            if (sameDayItem == null) {
                sameDayItem = lastItem
            }
            val nextItem = cloneWithIncrementedIds(sameDayItem)
            nextItem.text = appendInfo
            listArray.add(nextItem)
        }
    }

    /**
     * Copies the item and raises id and sequence by one, so id 41 with sequence 7 becomes 42 and
     * 8; flag is always set to 1.
     */
    private fun cloneWithIncrementedIds(item: FeedbackItem): FeedbackItem {
        val cloned = FeedbackItem(item)
        cloned.id = item.id + 1
        cloned.sequence = item.sequence + 1
        cloned.flag = 1
        return cloned
    }
}
