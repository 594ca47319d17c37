/*
 * A profile page header that inflates its own layout and joins the app state listeners when built.
 * It then draws a BuzzProfile into the background, avatar, user info, following area, action
 * button and an optional ad banner. bindProfile stores the profile, and refreshProfile seeds the
 * follow cache and rebinds every section through setBaseInfo. setEventParamHelper must run before
 * initIconWidget and before any binding, because both read the lateinit helper. Follow changes
 * from the listener reach the button and the following area. unregister removes the listener.
 */
package com.ss.android.buzz.profile.header

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.router.openUrlWithArgs
import com.ixigua.touchtileimageview.TouchTileImageListener
import com.ss.android.application.app.image.loadWithUrl
import com.ss.android.application.listener.AppStateListener
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.photoviewer.TouchTileImageFragment
import com.ss.android.buzz.profile.BuzzProfileIconWidgetModel
import com.ss.android.buzz.profile.data.AdBanner
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.photoview.BuzzPurePhotoViewActivity
import com.ss.android.buzz.profile.helper.ProfileIconController
import com.ss.android.buzz.profile.title.BuzzNativeProfileTitlePresenter
import com.ss.android.buzz.settings.profile.ProfileBackgroundHelper
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.app.UrlBuilder
import id.co.quavinia.R
import kotlinx.android.synthetic.main.jl.view.*

/**
 * 个人主页头部control
 */
class BuzzProfileHeaderView : ConstraintLayout, AppStateListener {
    // Changes for the signed-in user's own uid are dropped. The action button is updated only when
    // uid matches the shown profile, but the following area is told about every other uid.
    override fun onFollowStateChanged(uid: Long, followed: Boolean) {

        val currentUserId = AccountServiceHolder.accountService.currentUserId()

        if (uid == currentUserId) {
            return
        }

        if (profile?.userId == uid) {
            btn_profile_view.updateFollowState(followed, uid, profile?.name ?: "")
        }

        fl_profile_following?.onFollowChanged(uid, followed)
    }

    fun setFollowLoading(loading: Boolean) {
        fl_profile_following.adjustForumFollowingsCount(loading)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Inflating first is required, since every synthetic view reference below resolves against
        // this inflated layout.
        ConstraintLayout.inflate(context, R.layout.jl, this)
        // Registration here stays in effect until unregister is called, so an owner that never
        // calls it keeps this view in the listener set.
        DelegateProviderSingleton.delegate.addListener(this)
    }

    // Reading this before setEventParamHelper throws UninitializedPropertyAccessException, which
    // is why setBaseInfo and initIconWidget depend on that call order.
    lateinit var mEventParamHelper: EventParamHelper
    var parentView: ViewGroup? = null
    var profile: BuzzProfile? = null
    var iconWidgetHelper: ProfileIconController? = null
    var titleViewPresenter: BuzzNativeProfileTitlePresenter? = null
    var showState = true
    // A wall-clock start time in milliseconds, set on each bindBackground. Both load callbacks
    // subtract it to report the load duration, so a later bind resets the base for any earlier
    // load still running.
    var backgroundLoadStart = 0L

    // Does nothing until a profile is bound. The cache is seeded before the views are bound.
    fun refreshProfile() {
        val data = profile ?: return
        syncFollowState(data)
        setBaseInfo(data)
    }

    fun bindProfile(data: BuzzProfile, parentView: ViewGroup) {
        this.parentView = parentView
        profile = data
        refreshProfile()
    }

    fun refreshIconWidget() {
        iconWidgetHelper?.refreshIcons()
    }

    fun unregister() {
        DelegateProviderSingleton.delegate.removeListener(this)
    }

    fun setEventParamHelper(helper: EventParamHelper) {
        // Wraps the caller's helper with this class name as the source, rather than storing the
        // given instance.
        mEventParamHelper = EventParamHelper(helper, BuzzProfileHeaderView::class.java.name)
    }

    fun initIconWidget() {
        val context = context
        val iconWidget: RecyclerView = icon_widget
        // The controller keeps the helper that is current at this moment; a later
        // setEventParamHelper does not reach it.
        iconWidgetHelper = ProfileIconController(context, iconWidget, mEventParamHelper)
    }

    fun getScaleView(): SSImageView {
        return iv_influence_bg
    }

    // The banner is shown before the image arrives and is hidden again, together with its label,
    // if loading fails. On success it re-reads profile.adBanner, so a profile rebound during
    // loading binds the newer banner.
    fun loadAdBanner() {
        val adBanner = profile?.adBanner ?: return

        profile_banner.isVisible = true

        val loader = ImageLoader.getInstance()
        val loadListener = object : ImageLoadCallbacks {
            override fun onLoadFailed(success: Boolean, info: ImageRequestInfo?) {
                profile_banner.isVisible = false
                ad_banner_icon.isVisible = false
            }

            override fun onResourceReady(resource: Drawable, success: Boolean, info: ImageRequestInfo?) {
                profile?.adBanner?.let {
                    bindAdBanner(it)
                }
            }
        }
        val request = loader.with(context)
            .loadWithUrl(adBanner.image)
            .listener(loadListener)
        // The corner radius is 6 dp converted to pixels for the current display density.
        request.cornerRadius(DimensionUtils.dpToPx(6, context))
            .into(profile_banner)
    }

    // The cache is written only when it has no entry for this user, so a state already recorded
    // there wins over the profile flag. For example, a cached true stays true when isFollowing is
    // false.
    private fun syncFollowState(profile: BuzzProfile) {
        val userId = profile.userId ?: return

        val followState = FollowStateCache.getFollowState(userId)
        if (followState == null) {
            FollowStateCache.setFollowState(userId, profile.isFollowing)
        }
    }

    // The ad banner loads last, after every other section has been bound from the same profile.
    private fun setBaseInfo(profile: BuzzProfile) {
        bindBackground(profile)
        bindAvatar(profile)
        user_info_layout.bindData(profile)
        fl_profile_following.setProfile(profile)

        hideRecentVisits(profile)
        btn_profile_view.bindData(profile, mEventParamHelper)

        loadAdBanner()
    }

    // An empty or null description hides the label. A show event fires on every bind, with the
    // open URL or an empty string.
    private fun bindAdBanner(banner: AdBanner) {
        if (TextUtils.isEmpty(banner.description)) {
            ad_banner_icon.visibility = View.GONE
        } else {
            ad_banner_icon.visibility = View.VISIBLE
            ad_banner_icon.text = banner.description
        }
        EventDispatcher.sendEvent(BuzzEvents.MetabBannerItemShow(banner.openUrl ?: ""))
        profile_banner.setOnClickListener {
            context?.let {
                // A failing openUrl is reported and swallowed, so the click event below is still
                // sent.
                try {
                    openUrl(banner.openUrl
                        ?: "", it)

                } catch (e: Exception) {
                    ErrorReporter.reportException(e)
                }
                EventDispatcher.sendEvent(BuzzEvents.MetabBannerItemClick(banner.openUrl
                    ?: ""))
            }
        }
    }

    private fun bindAvatar(profile: BuzzProfile) {
        val mavatarClickListener = OnClickListener { openPage("profile") }
        val mavatarClickListener2 = OnClickListener {
            val userId = profile.userId
            if (userId != null) {
                jumpToProfile("others_homepage", userId)
            } else {
                openPage("others_homepage")
            }
        }

        iv_profile_header_img.visibility = View.INVISIBLE
        val avatarView = iv_profile_header_img
        avatarView?.isVisible = true
        avatarView.getAvatarIcon().setBackgroundResource(R.drawable.g0)
        avatarView.getAvatarIcon().placeholder(R.drawable.ic_user_avatar_default).loadUrl(profile.avatarUrl)


        // Taps are debounced at 1000 ms. Your own profile opens the edit screen. Another user with
        // an avatar opens a one-image viewer, and one with an empty avatar gets no action.
        avatarView.setOnDebounceClickListener(1000L) {
            if (profile.isSelf()) {
                profile.toProfileEdit(avatarView.context)
            } else if (!profile.avatarUrl.isNullOrEmpty()) {
                val intent = Intent(avatarView.context, BuzzPurePhotoViewActivity::class.java)
                intent.putExtra("ImageList", arrayListOf(profile.avatarUrl))
                intent.putExtra("enter_from", "profile_avatar")
                avatarView.context.startActivity(intent)
                // The static rect provider is replaced after the activity starts. It points the
                // viewer at this avatar view as its target.
                TouchTileImageFragment.rectProvider = object : TouchTileImageListener {
                    override fun getTargetView(index: Any): View? {
                        return avatarView.findViewById<AvatarView>(R.id.iv_profile_header_img)
                    }
                }
            }
        }
    }

    private fun bindBackground(profile: BuzzProfile) {
        // Any tap on the background opens profile editing, whether or not the profile is your own.
        iv_influence_bg.setOnDebounceClickListener(1000L) {
            profile.toProfileEdit(context)
        }
        val backgroundUrl = profile.backgroundUrl

        backgroundLoadStart = System.currentTimeMillis()
        val loader = ImageLoader.getInstance()
        loader.with(context)
            .load(backgroundUrl)
            .placeholder(ProfileBackgroundHelper.getBackgroundResId())
            .listener(object : ImageLoadCallbacks {

                override fun onLoadFailed(success: Boolean, info: ImageRequestInfo?) {
                    val loadStartd = System.currentTimeMillis() - backgroundLoadStart
                    // On failure the report has size 0 and no URL. The blank flag is false for a
                    // null URL, and the blurred title falls back to the placeholder resource.
                    send(BuzzEvents.RdHomepageBackgroundLoad(loadStartd, backgroundUrl?.isBlank()
                        ?: false, 0L, null))
                    titleViewPresenter?.loadBlurBackground(ProfileBackgroundHelper.getBackgroundResId())
                }

                override fun onResourceReady(resource: Drawable, success: Boolean, info: ImageRequestInfo?) {
                    val loadStartd = System.currentTimeMillis() - backgroundLoadStart
                    val file = ImageLoader.getInstance().getCachedFile(backgroundUrl)
                    // The size is the cached file's length in whole kilobytes by integer division.
                    // For example, 2500 bytes gives 2, and a missing file gives 0.
                    val size = (file?.length() ?: 0L) / 1024

                    // The URL is included in the report only when the setting's flag is exactly
                    // true; a null flag counts as off.
                    val url = if (BuzzSettings.meTabProfileHeader.value.reportBackgroupUrl == true) backgroundUrl else null
                    send(BuzzEvents.RdHomepageBackgroundLoad(loadStartd, true, size, url))
                    titleViewPresenter?.loadBlurBackgroundUrl(backgroundUrl)
                }
            })
            .into(iv_influence_bg)
    }

    fun setFollowEnabled(b: Boolean) {
        fl_profile_following.reportStats(b)
    }

    // Requires a bound profile. The divider is shown even when the model is null and nothing else
    // changes.
    fun bindIconWidget(model: BuzzProfileIconWidgetModel?) {
        val data = profile ?: return
        profile_icon_widget_divider?.isVisible = true
        updateIconWidget(model, data)
    }

    private fun updateIconWidget(model: BuzzProfileIconWidgetModel?, profile: BuzzProfile) {
        if (model == null) return
        // The first icon that has both a non-empty jumpText and a non-empty subtitle switches the
        // header to the single entrance.
        val switchToSingleItem = model.iconList?.firstOrNull() {
            !TextUtils.isEmpty(it.jumpText) && !TextUtils.isEmpty(it.subtitle)
        }

        if (switchToSingleItem != null) {
            icon_widget.isVisible = false
            single_entrance.bindModel(switchToSingleItem)
            single_entrance.isVisible = true
        } else {
            single_entrance.isVisible = false
            icon_widget.isVisible = true
            // If initIconWidget was never called, the helper is null and the list stays empty
            // although it is visible.
            iconWidgetHelper?.bind(profile, model)
        }
    }

    private fun hideRecentVisits(profile: BuzzProfile) {
        // The visits view is hidden only when the profile has a user id.
        profile.userId ?: return
        view_profile_visits?.isVisible = false
    }

    private fun openPage(pageName: String) {
        // Pages opened without a specific user pass 0 as from_uid.
        jumpToProfile(pageName, 0)
    }

    private fun jumpToProfile(enterFrom: String, fromUid: Long) {
        // The base link comes from the avatar pendant setting. For example, enterFrom "profile"
        // and uid 0 add the parameters enter_from=profile and from_uid=0.
        val urlBuilder = UrlBuilder(BuzzSettings.avatarPendantConfig.value.pendantEntranceLink)
        urlBuilder.addParam("enter_from", enterFrom)
        urlBuilder.addParam("from_uid", fromUid)
        val newUrl = urlBuilder.build()
        // The route arguments ask for a web view title and carry this header's event params.
        openUrlWithArgs(newUrl, context) {
            putBoolean("web_view_title", true)
            StatisticBundleHelper.putEventParams(this, mEventParamHelper)
        }
    }

    companion object
}
