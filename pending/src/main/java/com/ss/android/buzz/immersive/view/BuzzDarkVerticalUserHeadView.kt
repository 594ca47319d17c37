/*
 * A header view for a dark, vertical immersive screen that shows the author's avatar, a
 * relationship label, a close button and a mute toggle. The mute icon is driven from three places:
 * the ExtendedUserActionService "video_channel" mute flag, the BuzzSettings immersive-video mute
 * value, and a mute-state observer set up in the constructor. bindHeadInfo registers the view on
 * the default EventBus, and resetHead and onDetachedFromWindow unregister it. A click on the mute
 * icon posts an ImmersiveToggleState and then redraws the icon from the service flag.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.lifecycle.v
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

class BuzzDarkVerticalUserHeadView : BuzzDarkUserHeadView {
    private val muteIcon: Drawable
    private val unmuteIcon: Drawable

    @JvmOverloads
    constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attr, defStyleAttr) {

        // The mute observer is attached only when the context is of type v; otherwise the icon
        // changes only through bind and click.
        val lifeOwner = context as? v
        lifeOwner?.let {
            val videoRunningGodImpl =
                ServiceFactory.getService(ExtendedUserActionService::class.java)
            // A muteState of 0 means muted: it is written back to the service flag and shown as
            // the mute icon, and any other value unmutes.
            videoRunningGodImpl.observeMuteState(it) { muteState ->
                videoRunningGodImpl.setMute("video_channel", muteState == 0)
                setMuteIcon(muteState == 0) //更新UI
            }
        }
        muteIcon = context.resources.getDrawable(R.drawable.a9z)
        unmuteIcon = context.resources.getDrawable(R.drawable.a_0)
    }

    override fun resetHead() {
        EventBus.getDefault().unregister(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The drawable is compared with the exact instance held in muteIcon, so this is true only when
     * setMuteIcon put that image in place.
     */
    private fun isMuteIconShown(): Boolean {
        val imageIcon = findViewById<SSImageView>(R.id.mute)
        return imageIcon.drawable == muteIcon
    }

    private fun updateMuteIconFromSettings() {
        val isMuteState =
            ServiceFactory.getService(ExtendedUserActionService::class.java).isMute("video_channel")
        setMuteIcon(isMuteState)
    }

    /**
     * The service flag wins when it is true; otherwise the stored setting is kept. For example,
     * service muted and setting false gives true, which is then saved to the setting. Service
     * unmuted and setting true keeps true.
     */
    private fun initMuteState() {
        val defaultMute = if (ServiceFactory.getService(ExtendedUserActionService::class.java).isMute("video_channel")) {
            true
        } else {
            BuzzSettings.getBuzzImmersiveVideoMute().getValue()
        }
        BuzzSettings.getBuzzImmersiveVideoMute().setValue(defaultMute)
        setMuteIcon(defaultMute)
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        findViewById<IconFontImageView>(R.id.close).apply {
            setOnClickListener {
                (this@BuzzDarkVerticalUserHeadView.context as? BuzzAbsActivity)?.onBackPressed()
            }
        }
        findViewById<SSImageView>(R.id.mute).apply {
            // The event carries the icon state from before the click, and the icon is then re-read
            // from the service flag rather than simply flipped.
            setOnClickListener {
                EventBus.getDefault().post(ImmersiveToggleState(isMuteIconShown()))
                updateMuteIconFromSettings()
            }
        }
    }

    private fun setMuteIcon(isToggleState: Boolean) {
        if (isToggleState) {
            findViewById<SSImageView>(R.id.mute).setImageDrawable(muteIcon)
        } else {
            findViewById<SSImageView>(R.id.mute).setImageDrawable(unmuteIcon)
        }
    }

    /**
     * Both interpolator overrides ignore their argument and apply the same follow-button style.
     */
    override fun setShowInterpolator(interceptor: Interpolator) {
        findViewById<FollowView>(R.id.barrier_follow).setViewStyle(12)
    }

    override fun setHideInterpolator(interceptor: Interpolator) {
        findViewById<FollowView>(R.id.barrier_follow).setViewStyle(12)
    }

    override fun bindHeadInfo(data: BuzzHeadInfoModel, helper: EventParamHelper?) {
        try {
            // The isRegistered check keeps a rebind from registering twice, and any exception from
            // registration is swallowed so binding still goes on.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            // ignore
        }
        // The mute state is set up before the parent binds the rest of the header.
        initMuteState()
        super.bindHeadInfo(data, helper)
        findViewById<NameIconView>(R.id.name).setTextColor(ctx.resources.getColor(R.color.yi))

        val avatarView = findViewById<AvatarView>(R.id.avatar)
        val author = data.userAuthor
        // The avatar image is loaded only when the URL is a BzImage. It is drawn as a circle with
        // a placeholder.
        if (author != null && avatarView != null && author.avatarUrl is BzImage) {
            avatarView.avatarIcon?.placeholder(R.drawable.a0y)?.asCircle()?.let {
                AppImageLoader.load(it, author.avatarUrl)
            }
        }
        // The debounce ignores repeated taps within 1000 ms of one another.
        avatarView?.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun doClick(view: View?) {
                presenter.go2DetailPage()
            }
        })

        val boostView = findViewById<SSTextView>(R.id.tv_relationship_dark_vertical)
        if (boostView != null) {
            RelationshipViewUtils.bindRelationship(
                boostView,
                data.userAuthor?.relationType,
                data.followModel?.followed ?: false,
                1
            )
        }
    }

    override fun bindUser(authorInfo: BuzzUserInfo2?, isStartStatus: Boolean, showFollow: Boolean) {
        val boostView = findViewById<SSTextView>(R.id.tv_relationship_dark_vertical)
        if (boostView != null) {
            // At the start status, only the relationship label is updated. At the end status, the
            // follow button may also be shown. Only a GONE follow button is made visible, so an
            // INVISIBLE one stays hidden.
            if (isStartStatus) {
                RelationshipViewUtils.applyStartStatus(boostView, authorInfo?.relationType, true)

            } else {
                RelationshipViewUtils.applyEndStatus(boostView, authorInfo?.relationType, true)
                if (showFollow) {
                    val followView = findViewById<FollowView>(R.id.barrier_follow)
                    if (followView?.visibility == View.GONE) followView?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.e3
    }
}
