package com.ss.android.buzz.profile.title

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.profile.BuzzProfileIconWidgetModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.isSelf
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

/**
 * The profile page's title bar: the user's avatar and name (shown once the header has scrolled
 * under the bar), settings on the own profile, block on another's, and share. Its buttons go
 * through the presenter, which holds the profile.
 */
class BuzzNativeProfileTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var presenter: BuzzNativeProfileTitlePresenter? = null
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * The settings button carries a badge while an app update waits to be seen (not on Google Play
     * builds, which Play updates).
     */
    var badgeShow = false
        set(value) {
            field = value
            settingsBadge.isVisible = value && !gpChannel && settingsView.isVisible
        }

    private val avatarView: SSImageView
    private val nameView: TextView
    private val settingsView: ImageView
    private val settingsBadge: View
    private val shareView: ImageView
    private val moreView: ImageView
    private val insightBadge: View
    private val tipView: TextView
    private var gpChannel = false
    private var retryCallback: (() -> Unit)? = null
    private var tipText: String? = null

    init {
        View.inflate(context, R.layout.buzz_native_profile_title_view, this)
        avatarView = requireViewById(R.id.profile_title_avatar)
        nameView = requireViewById(R.id.profile_title_name)
        settingsView = requireViewById(R.id.profile_title_settings)
        settingsBadge = requireViewById(R.id.profile_title_settings_badge)
        shareView = requireViewById(R.id.profile_title_share)
        moreView = requireViewById(R.id.profile_title_more)
        insightBadge = requireViewById(R.id.profile_title_insight_badge)
        tipView = requireViewById(R.id.profile_title_tip)
        settingsView.setOnClickListener { presenter?.openSettings() }
        shareView.setOnClickListener { presenter?.share() }
        moreView.setOnClickListener { presenter?.showBlockDialog() }
        tipView.setOnClickListener { dismissTip() }
        // The title callback (set while the page shows an error) reloads the page on a tap.
        nameView.setOnClickListener { retryCallback?.invoke() }
    }

    /**
     * The name, the avatar (only when updateAvatar, so a scroll rebind keeps the loaded one) and
     * the buttons: settings for the own profile, block for another's; share needs a share url.
     */
    fun bindProfile(profile: BuzzProfile, eventHelper: EventParamHelper?, callback: (() -> Unit)?, updateAvatar: Boolean) {
        retryCallback = callback
        nameView.text = profile.name ?: ""
        if (updateAvatar) {
            avatarView.placeholder(R.drawable.ic_user_avatar_default).circleCrop().loadUrl(profile.avatarUrl)
        }
        val self = profile.isSelf()
        settingsView.isVisible = self
        settingsBadge.isVisible = self && badgeShow && !gpChannel
        moreView.isVisible = !self
        shareView.isVisible = !profile.shareUrl.isNullOrEmpty()
    }

    fun setGPChannel(gpChannel: Boolean) {
        this.gpChannel = gpChannel
        if (gpChannel) {
            settingsBadge.isVisible = false
        }
    }

    /**
     * progress 0 is the header fully shown, 1 or more its top scrolled under the bar: the avatar and
     * name fade in and the background grows opaque with it.
     */
    fun onScrollChanged(progress: Float, offset: Int) {
        val alpha = progress.coerceIn(0f, 1f)
        avatarView.alpha = alpha
        nameView.alpha = alpha
        background?.alpha = (alpha * 255).toInt()
    }

    fun setBlurBackground(bitmap: Bitmap) {
        val drawable = BitmapDrawable(resources, bitmap)
        drawable.alpha = (nameView.alpha * 255).toInt()
        background = drawable
    }

    /**
     * The insight badge shows while an icon of the widget asks for its red point.
     */
    fun tryShowInsight(model: BuzzProfileIconWidgetModel, eventParamHelper: EventParamHelper) {
        val icon = model.iconList?.firstOrNull { it.redPoint?.canShowBadge == true }
        insightBadge.isVisible = icon != null
        tipText = model.iconList?.firstOrNull { it.canShowTip && !it.tipInfo?.tipText.isNullOrEmpty() }?.tipInfo?.tipText
    }

    fun hideInsightBadge() {
        insightBadge.isVisible = false
    }

    /**
     * On the me tab, the tip the widget's icons carry is shown under the bar until tapped or the
     * page is hidden.
     */
    fun setTipGuide(isProfileTab: Boolean) {
        val text = tipText
        if (isProfileTab && !text.isNullOrEmpty()) {
            tipView.text = text
            tipView.isVisible = true
        } else {
            tipView.isVisible = false
        }
    }

    fun dismissTip() {
        tipView.isVisible = false
    }

    /**
     * A new post may have changed what the widget's icons ask for: their badge and tip are
     * dropped until the widget model is bound again.
     */
    fun refreshIconWidget() {
        hideInsightBadge()
        tipText = null
        dismissTip()
    }
}
