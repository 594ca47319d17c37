/*
 * Loads and updates a follow list for a view callback. A refresh fetches the list, and a follow
 * decision passes the user's choice to FollowRepository. Each runs in a GlobalScope coroutine that
 * combines a context-derived element with the IO thread-pool context. Each awaits the repository's
 * deferred result before calling mFollowRequestView.
 */
package com.ss.android.buzz.follow.presenter

import android.content.Context
import com.ss.android.buzz.follow.FollowActionCallbacks
import com.ss.android.buzz.follow.FollowRepository
import com.ss.android.buzz.follow.model.FollowUser
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 关注列表的presenter，负责管理关注列表的获取与操作
 */
class FollowPresenter(
    val mContext: Context,
    val mFollowRequestView: FollowActionCallbacks.FollowListCallback,
    val mEventParamHelper: EventParamHelper
) :
    FollowActionCallbacks.FollowRefreshCallback {
    /**
     * Refers to the FollowRepository object itself, so every presenter uses the same repository
     * instance.
     */
    val followRepository: FollowRepository = FollowRepository

    override fun onRefresh() {
        GlobalScope.launch(ContextHelper.scopeContext(mContext) + ThreadPools.ioContext()) {
            // A null response gives null items, so the callback must accept a null list.
            mFollowRequestView.onFollowListLoaded(
                followRepository.getFollowList(mContext).await()?.items
            )
        }
    }

    override fun onFollowResult(agree: Boolean, user: FollowUser) {
        GlobalScope.launch(ContextHelper.scopeContext(mContext) + ThreadPools.ioContext()) {
            val handleUpdate =
                followRepository.followUser(mContext, agree, user).await()
            if (agree) {
                mFollowRequestView.onFollowStateChanged(handleUpdate, user)
            } else {
                mFollowRequestView.onFollowUpdated(handleUpdate, user)
            }
        }
    }
}
