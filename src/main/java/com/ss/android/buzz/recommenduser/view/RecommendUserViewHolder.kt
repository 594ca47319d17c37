/*
 * Shows one recommended user in a RecyclerView row and keeps that row in step with follow changes.
 * bind fills in the name, description and avatar, and builds a row helper from the shared
 * EventParamHelper. It then wires the row and avatar clicks to the RecommendUserListener, builds a
 * fresh follow presenter and registers the holder with the delegate provider. onFollowChanged
 * forwards only changes for the user currently bound. replaceUser fades the row out, binds another
 * user and scales it back in. unregister removes the registration.
 */
package com.ss.android.buzz.recommenduser.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.listener.AppStateListener
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.recommenduser.FollowTarget
import com.ss.android.buzz.recommenduser.RecommendUserListener
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class RecommendUserViewHolder(
    val rootView: View,
    val context: Context,
    val eventParamHelper: EventParamHelper,
    val callback: RecommendUserListener
) : RecyclerView.ViewHolder(rootView), AppStateListener, FollowTarget {

    /**
     * Set by bind and read by onFollowChanged, so a follow callback before the first bind would
     * throw.
     */
    lateinit var currentUser: ProfileInfoModel

    /**
     * Rebuilt on every bind, which replaces the previous presenter.
     */
    lateinit var followPresenter: FollowComponent.Presenter

    /**
     * Each bind registers again, including the rebind that replaceUser triggers.
     */
    fun unregister() {
        DelegateProviderSingleton.delegate.unregister(this)
    }

    fun bind(item: ProfileInfoModel) {
        currentUser = item
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_name)!!.text = item.name
        // authInfos takes priority, and description shows only when authInfos is null or empty.
        if (!TextUtils.isEmpty(item.authInfos)) {
            rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc)!!.text = item.authInfos
        } else {
            rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc)!!.text = item.description
        }
        // The same drawable serves as the placeholder while loading and as the fallback on error.
        rootView.findViewById<AvatarView>(R.id.recmd_avatar)!!.avatarIcon.newRequest().placeholder(R.drawable.pf)
            .error(R.drawable.pf).load(item.avatarUrl)

        // Both click listeners and the follow presenter below share this one helper.
        val helper = EventParamHelper(eventParamHelper, BuzzRecmdUserBinder::class.java.name)
        // impr_id is added only when the user carries an impression id.
        if (!TextUtils.isEmpty(item.impressionId)) {
            helper.put("impr_id", item.impressionId)
        }
        helper.put("media_id", item.mediaId)
        helper.put("recommend_log_extra", item.mLogExtra)
        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // This runs at click time, so card_replace is added just before onProfileShown
                // receives the helper.
                if (item.isReplace) {
                    helper.put("enter_profile_click_by", "card_replace")
                }
                callback.onProfileShown(item, helper)
            }
        })

        rootView.findViewById<AvatarView>(R.id.recmd_avatar)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callback.onProfileDismissed(item, helper)
                }
            })

        // Added before the helper is passed to buildFollowPresenter.
        if (item.isReplace) {
            helper.put("follow_source", "card_replace")
        }
        followPresenter = ServiceFactory.getService(FollowPresenterFactory::class.java)
            .buildFollowPresenter(
                rootView.findViewById<FollowView>(R.id.buzz_recmd_user_follow_view)!!, helper, 1,
                false
            )
        // Seeds the presenter with the user's current follow state, media id and name before
        // bind() starts it.
        val followModel = FollowModel(item.isFollowed, item.mediaId, item.name)
        followPresenter.bindView(followModel)
        followPresenter.bind()
        DelegateProviderSingleton.delegate.register(this)
    }

    /**
     * Drops changes for other users. For example, a change for media id 42 while
     * currentUser.mediaId is 7 is ignored.
     */
    override fun onFollowChanged(mediaId: Long, followed: Boolean) {
        if (mediaId == currentUser.mediaId) {
            callback.onFollowStateChanged(this, currentUser, followed)
        }
    }

    // Fades the card out, rebinds it to the new user and fades it back in
    override fun replaceUser(oldUser: ProfileInfoModel, newUser: ProfileInfoModel) {
        // Fades the row from opaque to transparent over the 200 ms set below. The rebind waits for
        // the fade to finish, so the swap happens while the row is invisible.
        val remove = ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f)
        val impressionHelper = EventParamHelper(eventParamHelper, RecommendUserViewHolder::class.java.name)
        impressionHelper.put("impr_id", newUser.impressionId)
        impressionHelper.put("card_show_position", "card_replace")

        remove.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Set before bind so that bind's isReplace checks add the card_replace follow
                // source and click source.
                newUser.isReplace = true
                val helper =
                    EventParamHelper(eventParamHelper, this@RecommendUserViewHolder::class.java.name)
                helper.put("card_show_position", "card_replace")
                helper.put("impr_id", newUser.impressionId)
                // The rebind also builds a new follow presenter and registers the holder again.
                bind(newUser)
                // Reports the new user's card as shown, with card type "user" and the new media
                // id.
                EventDispatcher.sendEvent(BuzzEvents.RecommendCardShow(helper).also {
                    it.setCardType("user")
                    it.setUserId(newUser.mediaId)
                })
                playEnterAnimation()
            }
        })
        remove.setDuration(200).start()
    }

    /**
     * Scales the row up from zero size and full transparency to normal over 200 ms, the same
     * length as the fade-out. The scaling uses the view's default pivot, which is its centre.
     */
    private fun playEnterAnimation() {
        val scaleX = ObjectAnimator.ofFloat(rootView, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(rootView, "scaleY", 0f, 1f)
        val alpha = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f)

        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY, alpha)
        set.setDuration(200)
        set.start()
    }
}
