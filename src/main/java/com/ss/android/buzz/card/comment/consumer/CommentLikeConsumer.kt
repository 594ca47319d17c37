/*
 * Handles a like tap on a feed comment by reporting a like event, optionally requiring login
 * first, then toggling the comment's digg state locally, broadcasting the new count on the
 * EventBus and sending a digg or undigg action through the service held by the consumer.
 */
package com.ss.android.buzz.card.comment.consumer

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.business.service.mediarepost.model.CommentLoginParams
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.action.ActionRepository as ShareChannelManager
import com.ss.android.application.action.ShareTracker
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.comment.helper.CommentEventReporter
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.setting.FeedBusinessConfigSp
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.framework.AppInit
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

class CommentLikeConsumer(private val context: Context) : ActionConsumer<CommentLoginParams> {
    /**
     * Built once per consumer from the ShareTracker service and reused for every digg request it
     * sends.
     */
    private val userService: ShareChannelManager = ServiceFactory.getService(ShareTracker::class.java).create(AppInit.sApplication)

    override fun consume(action: CommentLoginParams) {
        CommentEventReporter.sendCommentLikeEvent(action.helper, action.comment)
        val comment = action.comment
        // With the login flag set, the like happens only inside the login callback; if the current
        // activity is not a FragmentActivity nothing more runs, though the like event above was
        // already sent.
        if (FeedBusinessConfigSp.loginBeforeLike.value) {
            val activity = AppData.inst().currentActivity as? FragmentActivity
            activity?.run {
                // After login the result event is sent, the toggle is applied and the caller's
                // success block runs, in that order.
                AccountServiceHolder.accountService.runWithLogin(this, "hot like button") {
                    CommentEventReporter.sendCommentUnlikeEvent(action.helper, action.comment)
                    performLike(comment)
                    action.loginSuccessBlock()
                }
            }
            return
        }

        performLike(comment)
    }

    private fun performLike(comment: Comment2) {
        // The user's own comment cannot be dugg
        if (isUserComment(comment)) {
            ToastUtils.show(R.string.ahd, Toast.LENGTH_SHORT)
            return
        }

        // Toggle the digg state locally, then notify listeners and the server
        val like = comment.userDigg != 1
        // For example, userDigg 0 and diggCount 5 become 1 and 6; a second tap brings them back to
        // 0 and 5.
        if (like) {
            comment.userDigg = 1
            comment.diggCount += 1
        } else {
            comment.userDigg = 0
            comment.diggCount -= 1
        }

        val action = if (like) "digg" else "undigg"
        val item = SpipeItem(ItemType.BUZZ, comment.groupId
                ?: 0L, 0L, 0)
        // Listeners receive the already updated count; the group id fills both id fields and falls
        // back to 0 when null.
        EventBus.getDefault().post(BuzzEvent.CommentDiggEvent(comment.groupId ?: 0L, comment.groupId ?: 0L, comment.id, like, comment.diggCount, false))
        userService.sendAction(action, comment.id, item, LikeActionCallback())
    }
}
