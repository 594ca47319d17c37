/*
 * Holder for one recommended KOL card. bind stores the user and wires the clicks: the card and the
 * avatar both call presenter.onItemBind, and the delete icon reaches callback.onUserAction through
 * a debounced listener. While registered with the delegate, the holder forwards follow-state
 * changes for its own user to callback.onCardAction.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.ss.android.application.listener.AppStateListener
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class KolRecommendViewHolder(
    val kolItemView: KOLItemView,
    private val eventParamHelper: EventParamHelper,
    val presenter: KolRecommendContract.Presenter<FollowItem>,
    private val callback: KolRecommendViewCallback
) : RecyclerView.ViewHolder(kolItemView), AppStateListener, KolRecommendContract.RecommendMarker {

    //数据
    lateinit var user: BuzzUser

    fun unregisterFollowListener() {
        DelegateProviderSingleton.delegate.removeListener(this)
    }

    fun registerFollowListener() {
        DelegateProviderSingleton.delegate.addListener(this)
    }

    override fun onFollowStateChanged(userId: Long, follow: Boolean) {
        // Changes for any other userId are ignored.
        if (userId != user.userId) {
            return
        }
        callback.onCardAction(this, user, follow)
    }

    fun bind(item: KolItem, eventParamHelper: EventParamHelper, scene: KOLScene) {
        user = item.user
        kolItemView.bindData(item, eventParamHelper, scene)
        kolItemView.setOnClickListener {
            presenter.onItemBind(item)
        }
        // requireViewById throws when the id is missing from the card layout instead of returning
        // null.
        val deleteFollowLayout: SSImageView = kolItemView.requireViewById(R.id.delete_follow_card)
        // A new debounced listener replaces the previous one on every bind, so a recycled holder
        // acts for its current item.
        deleteFollowLayout.setOnClickListener(
            DeleteFollowClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL,
                this, item
            )
        )
        val kolAvatarView: AvatarView = kolItemView.requireViewById(R.id.kol_recommend_avatar)
        kolAvatarView.setOnClickListener {
            presenter.onItemBind(item)
        }
    }

    /**
     * 删除推荐卡片点击响应
     */
    private class DeleteFollowClickListener(
        private val mCapture: Long, interval: Long,
        private val holder: KolRecommendViewHolder, private val item: KolItem
    ) :
        DebouncedClickListener(interval) {

        override fun doClick(v: View?) {
            if (v != null) {
                // Reads holder.user rather than the captured item, so it reports whichever user
                // was bound last.
                holder.callback.onUserAction(holder, holder.user)
            }
        }
    }
}
