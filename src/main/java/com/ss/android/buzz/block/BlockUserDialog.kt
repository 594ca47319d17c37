package com.ss.android.buzz.block

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bytedance.i18n.router.Router
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.module.ReportUrlProvider
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.eventbus.BuzzBlockUserEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.net.URLEncoder

/**
 * Asks whether to block the profile's user; on yes blocks them through blockUserApi and tells
 * the outcome in a toast. The block, the confirm tap and the result are logged. On a page of
 * the app it opens BuzzBlockDialog, which does the same from its Block row; its Report row opens
 * the user's report page.
 */
class BlockUserDialog(
    private val activity: Activity,
    private val eventHelper: EventParamHelper,
    private val profile: BuzzProfile,
    private val blockUserApi: BlockUserApi
) {
    fun show() {
        // A page of the app gets the profile's full sheet (block, report, remove follower, name).
        if (activity is AbsActivity) {
            BuzzBlockDialog(activity, R.style.buzz_block_dialog, profile, blockUserApi).apply {
                listener = object : BuzzBlockDialog.BlockActionListener {
                    override fun onReportClicked() = reportUser()

                    // The pages showing this user (own profile's counts, an article's page) hear of it.
                    override fun onBlocked() {
                        EventBus.getDefault().post(BuzzBlockUserEvent(profile.userId ?: 0L, true))
                    }
                }
            }.show()
            return
        }
        send(BuzzEvents.RtBlock(eventHelper))
        val name = profile.name ?: ""
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.buzz_block_confirm_msg, name))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.buzz_block_confirm_btn) { _, _ ->
                send(BuzzEvents.RtBlockConfirmClick(eventHelper))
                blockUser(name)
            }
            .show()
    }

    /**
     * The report page for the user, as a comment's or an article's report opens it.
     */
    private fun reportUser() {
        val isLogin = if (SpipeData.instance().isLogin) 1 else 0
        val name = URLEncoder.encode(profile.name ?: "", "UTF-8")
        Router.open(
            "${ReportUrlProvider.getReportUrl()}&type=user&user_id=${profile.userId ?: 0L}&name=$name&helo_login=$isLogin",
            activity
        )
    }

    private fun blockUser(name: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = blockUserApi.blockUserAsync(activity, profile.userId ?: 0L, true)
            val blockResult = BuzzEvents.RtBlockResult(eventHelper)
            val message = when {
                result?.isSuccess() == true -> activity.getString(R.string.buzz_block_toast_suc, name)
                result?.isRejected() == true -> activity.getString(R.string.buzz_block_toast_rejected)
                else -> activity.getString(R.string.buzz_block_toast_fail, name)
            }
            blockResult.result = if (result?.isSuccess() == true) "success" else "fail"
            send(blockResult)
            ToastUtils.show(message, Toast.LENGTH_SHORT)
        }
    }
}
