/*
 * Drives the profile page title bar. It keeps the current profile and event parameters and pushes
 * them into an attached title view, which gets a back-reference to this presenter. attachView must
 * come first, because every other call goes through titleView and does nothing while it is null.
 * The settings, block and share actions read the stored profile and the view's context to open a
 * route, a dialog or a share flow. Scroll offsets become a progress value for the view, and blur
 * backgrounds load asynchronously as bitmaps.
 */
package com.ss.android.buzz.profile.title

import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.Resettable
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.block.BlockUserApi
import com.ss.android.buzz.block.BlockUserDialog
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.profile.BuzzProfileIconWidgetModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.toEventV3Name
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import kotlin.math.abs

class BuzzNativeProfileTitlePresenter(
    val lifecycleOwner: LifecycleOwner,
    val badgeShow: Boolean,
    var gpChannel: Boolean = false,
    var callback: (() -> Unit)?
) : Resettable {
    var titleView: BuzzNativeProfileTitleView? = null
        private set

    private val shareManager = ServiceFactory.getService(DetailActionHelper::class.java)

    var eventHelper: EventParamHelper? = null

    private var profile: BuzzProfile? = null

    override fun reset() {}

    fun refreshView(updateAvatar: Boolean) {
        // Renders only when both a profile and a view are present, so a profile bound before
        // attachView shows up only on the next refreshView or bindProfile call.
        profile?.let { profile ->
            titleView?.bindProfile(profile, eventHelper, callback, updateAvatar)
        }
    }

    fun unbindView() {
        titleView?.hideInsightBadge()
    }


    fun openSettings() {
        titleView?.context?.let {
            // The click event is sent before the route opens, and both flags fall back to false
            // when no profile is bound yet.
            send(BuzzEvents.SettingsClick("me_tab"))
            openUrl("//topbuzz/setting", it) {
                putBoolean("isShowAmplify", profile?.settingUgcPermissionShow ?: false)
                putBoolean("isAlertAmplify", profile?.settingUgcPermissionAlert ?: false)
            }
        }
    }

    fun showBlockDialog() {
        // Needs an Activity context for the dialog and a bound profile; otherwise nothing is
        // shown.
        val activity = titleView?.context as? Activity
        val profile = profile
        if (activity != null && profile != null) {
            val blockUserApi = ServiceFactory.getService(BlockUserApi::class.java)
            // Without a shared helper, a fresh one keyed by this class name is built, so the
            // dialog still gets event parameters.
            val eventHelper = eventHelper ?: EventParamHelper(
                null,
                javaClass.name
            )
            BlockUserDialog(
                activity,
                eventHelper,
                profile,
                blockUserApi
            ).show()
        }
    }

    fun share() {
        val profile = profile ?: return
        // A null userId is checked as 0L, and the bound-account result picks own_user_homepage or
        // other_user_homepage.
        val accountBound = AccountServiceHolder.accountService.isAccountBound(profile.userId ?: 0L)
        val mediaId = profile.mediaId ?: 0L
        val userId = profile.userId ?: 0L
        (titleView?.context as? Activity?)?.let { activity ->
            eventHelper?.apply {
                putString(
                    "homepage_type", if (accountBound) "own_user_homepage"
                    else "other_user_homepage"
                )
                putLong("media_id", mediaId)
                putLong("user_id", userId)
                putString("share_type", "user")
                putString("position", EventDefine.EventTypes.HOMEPAGE.toEventV3Name())
            }
            val shareUrl = profile.shareUrl ?: ""
            // A null service lookup skips the share, and a missing share URL is passed as an empty
            // string.
            shareManager?.shareProfile(activity, profile, shareUrl, EventDefine.EventTypes.HOMEPAGE, eventHelper)
        }
    }


    fun attachView(titleView: BuzzNativeProfileTitleView?) {
        this.titleView = titleView
        titleView?.apply {
            this.presenter = this@BuzzNativeProfileTitlePresenter
            this.lifecycleOwner = this@BuzzNativeProfileTitlePresenter.lifecycleOwner
            this.badgeShow = this@BuzzNativeProfileTitlePresenter.badgeShow
            this.setGPChannel(this@BuzzNativeProfileTitlePresenter.gpChannel)
            // Starts the view at full progress with zero offset, the same values onScrolled
            // reports when the computed scroll height is not positive.
            this@BuzzNativeProfileTitlePresenter.updateScroll(1f, 0)
        }
    }

    fun updateVisibility(isVisible: Boolean) {
        // Only hiding the title dismisses the tip; becoming visible leaves it unchanged.
        if (!isVisible) {
            titleView?.dismissTip()
        }
    }

    fun setTipGuide(isProfileTab: Boolean) {
        titleView?.setTipGuide(isProfileTab)
    }

    fun refreshIconWidget() {
        titleView?.refreshIconWidget()
    }

    fun updateScroll(progress: Float, offset: Int) {
        titleView?.onScrollChanged(progress, offset)
    }

    fun bindProfile(buzzProfile: BuzzProfile, updateAvatar: Boolean) {
        profile = buzzProfile
        refreshView(updateAvatar)
    }

    fun bindWidgetModel(model: BuzzProfileIconWidgetModel, eventParamHelper: EventParamHelper) {
        titleView?.tryShowInsight(model, eventParamHelper)
    }

    // Scroll progress runs from 0 to 1 over the first 77dp of the offset
    fun onScrolled(offsetY: Int, height: Int) {
        titleView?.context?.let { context ->
            val offsetY = abs(offsetY)
            val scrollHeight = DimenUtils.dpToPx(context, 77).toInt()
            // Progress is not clamped. At a density of 2.0 the height is 154px, so an offset of
            // -77 gives 0.5 and -308 gives 2.0. The offset itself is passed as its absolute value.
            if (scrollHeight > 0) updateScroll(abs(if (offsetY > 0) offsetY / scrollHeight.toFloat() else 0f), abs(offsetY)) else updateScroll(
                1f,
                abs(offsetY)
            )
        }
    }

    fun loadBlurBackground(drawableId: Int) {
        titleView?.context?.let { context ->
            ImageLoader.getInstance().with(context).asBitmap().load(drawableId).into(object : DrawableCallback<Bitmap> {

                override fun onResourceReady(bitmap: Bitmap, isPlaceholder: Boolean, cacheImageRequest: ImageRequestInfo?) {
                    // titleView is read when the bitmap arrives, so the blur goes to whichever
                    // view is attached at that moment.
                    titleView?.setBlurBackground(bitmap)
                }

            }).start()
        }
    }

    fun loadBlurBackgroundUrl(url: String?) {
        titleView?.context?.let { context ->
            if (!url.isNullOrBlank()) {
                ImageLoader.getInstance().with(context).asBitmap().load(url).into(object : DrawableCallback<Bitmap> {

                    override fun onResourceReady(bitmap: Bitmap, isPlaceholder: Boolean, cacheImageRequest: ImageRequestInfo?) {
                        titleView?.setBlurBackground(bitmap)
                    }

                }).start()
            }
        }

    }

    companion object
}
