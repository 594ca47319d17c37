/*
 * Opens the author's profile when the avatar is tapped, after recording on the holder's shared
 * event parameters that the entry came from the repost list.
 */
package com.ss.android.buzz.repost.core

import android.view.View
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.repost.model.RepostModel
import com.ss.android.framework.statistic.StatisticBundleHelper

class ProfileClickListener(
    private val holder: RepostItemViewHolder,
    private val data: RepostModel.CommentItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.eventParamHelper.putParam("enter_profile_click_by", "repost_list")

        openUrl("//buzz/user_profile_v2") {
            putLong("user_id", data.user.id)
            // Copies the holder's event parameters, including the entry source set above, into the
            // route bundle.
            StatisticBundleHelper.putEventParams(this, holder.eventParamHelper)
        }
    }

}
