/*
 * Opens the detail page for this comment's group and item when the row is tapped, and does nothing
 * when the item marks detail as disabled.
 */
package com.ss.android.buzz.repost.core

import android.view.View
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.repost.model.RepostModel

class DetailClickListener(val data: RepostModel.CommentItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (data.isDetailDisabled) return

        openUrl("sslocal://topbuzz/buzz/detail") {
            putLong("group_id", data.groupId)
            putLong("item_id", data.itemId)
        }
    }
}
