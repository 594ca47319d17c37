package com.ss.android.application.module

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.article.Article
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.detailaction.DetailAction

@ServiceBinding(value = ShareTracker::class)
class ShareTrackerImpl : ShareTracker {
    override fun create(context: Context): ShareChannelManager = ItemActionSender(context)

    /**
     * Keeps each action in the item action table, which the batch action upload sends.
     */
    private class ItemActionSender(private val context: Context) : ShareChannelManager {
        override fun sendAction(action: Int, article: Article) {
            reportAction(action, 0, article)
        }

        override fun reportAction(action: Int, actionType: Int, article: Article) {
            AppSettingsManager.getInstance().onDetailAction(
                DetailAction(article.mItemId, article.mGroupId, article.mAggrType, action, System.currentTimeMillis(), actionType, "")
            )
        }

        /**
         * Waits for the sign-in on a page that can show it; elsewhere only a signed-in user's action
         * goes through. The action is asked from no page position.
         */
        override fun performAction(action: Int, article: Article, callback: ShareChannelManager.ActionCallback) {
            val activity = context as? FragmentActivity
            if (activity == null) {
                if (AccountServiceHolder.isLogin()) {
                    sendAction(action, article)
                }
                callback.onResult(AccountServiceHolder.isLogin(), null, 0)
                return
            }
            AccountServiceHolder.requireLogin(activity, "share_panel") {
                sendAction(action, article)
                callback.onResult(true, null, 0)
            }
        }
    }
}
