/*
 * Renders the author header of a feed card: avatar, display name, description line, label icon,
 * status badge, relationship text, follow button and a collapsible recommend-follow panel. The
 * view inflates its layout in init and wires click handlers that call back into the presenter, so
 * setPresenter must run before the user can tap anything. bindHeadInfo is the main entry point: it
 * fills content through bindData and setLabels, applies colours for mThemeStyle, and attaches the
 * arrow toggle. Expand state for the recommend panel lives in the presenter's view model, keyed by
 * group id, not in this view. The topic background image is positioned by hand in onLayout.
 */
package com.ss.android.buzz.section.head.userhead

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bytedance.i18n.business.category.tab.RecommendFollowView
import com.bytedance.i18n.business.category.tab.KolRecommendDelegate
import com.bytedance.i18n.business.trends.service.TrendsEntryService
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzTopicBackground
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.LabelSizeUtils
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.profile.EditProfileGuideView
import com.ss.android.buzz.profile.more.UserRemarkManager
import com.ss.android.buzz.profile.service.IEditProfileService
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.ui.TipPopupWindow
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import java.util.Locale

/**
 * Custom header layout that also implements the presenter contract's view side, so the presenter
 * drives it only through the overridden getters, setters and bind methods.
 */
open class BuzzUserHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver, BuzzHeadContract.HeadView {

    /**
     * The JVM setter is renamed because the contract's setPresenter override would otherwise clash
     * with the property's generated setter signature; click listeners read this lateinit, so a tap
     * before it is set throws.
     */
    @set:JvmName("bindPresenter")
    lateinit var presenter: BuzzHeadContract.HeadPresenter
    /**
     * Theme selector read by bindHeadInfo, setLabels and updateFollowMargin; only 0 and 1 change
     * anything, and other values leave colours and margins untouched.
     */
    var mThemeStyle = 0
    private var animator: ValueAnimator? = null
    /**
     * Filled from the styled attribute in readStyleAttributes; value 1 forces the default follow
     * style and allows the trend badge in setLabels.
     */
    var userHeadStyle = 0
    /**
     * Created lazily by bindRecommendFollow from a view stub and stays null if the delegate
     * supplies no layout.
     */
    private var recommendFollowView: RecommendFollowView? = null
    /**
     * Read once at construction; when true, onLayout re-positions the topic background image on
     * every layout pass.
     */
    var enableShowTopicBackground = BuzzSPModel.topicCardBackground.value
    private lateinit var locale: Locale

    /**
     * Attributes are read before inflation and listeners are bound after it, because
     * bindClickListeners looks up child views that exist only once initView has inflated the
     * layout.
     */
    init {
        readStyleAttributes(attrs, defStyleAttr)
        initView(context)
        bindClickListeners()
        // Configuration.locales only exists from API 24, so older devices fall back to the process
        // default locale.
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val configuration = context.resources.configuration
            configuration.locales.get(0)
        } else {
            Locale.getDefault()
        }
    }

    /**
     * Content is bound before styling so the theme colours apply to freshly set text. For example,
     * theme 1 hides the settings icon and leaves the follow button's default style unapplied
     * unless userHeadStyle is 1.
     */
    override fun bindHeadInfo(data: BuzzHeadInfoModel, mHelper: EventParamHelper?) {
        bindData(data, mHelper)
        when (mThemeStyle) {
            0 -> {
                findViewById<NameIconView?>(R.id.name)?.setTextColor(ContextCompat.getColor(context, R.color.fp))
                findViewById<SSTextView?>(R.id.description)?.setTextColor(ContextCompat.getColor(context, R.color.g4))
                val drawable = findViewById<SSImageView?>(R.id.barrier_setting)?.drawable
                findViewById<SSImageView?>(R.id.barrier_setting)?.setVisibility(View.VISIBLE)
                // Drawable.setTint requires API 21, hence the version check; tinting mutates the
                // shared drawable obtained from the settings icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable != null) {
                    drawable.setTint(ContextCompat.getColor(context, R.color.g3))
                }
            }
            1 -> {
                findViewById<NameIconView?>(R.id.name)?.setTextColor(ContextCompat.getColor(context, R.color.fi))
                findViewById<SSImageView?>(R.id.barrier_setting)?.setVisibility(View.GONE)
                findViewById<SSTextView?>(R.id.description)?.setTextColor(ContextCompat.getColor(context, R.color.fm))
            }
        }
        updateFollowMargin(mThemeStyle)
        if (userHeadStyle == 1 || mThemeStyle == 0) {
            findViewById<FollowView?>(R.id.barrier_follow)?.applyDefaultStyle()
        }
        // Re-registered on each bind so the listener captures the current data and helper; the
        // three params tag the recommend panel as opened from the feed follow position.
        getArrowView()?.setOnDebounceClickListener {
            val params = EventParamHelper(mHelper, RecommendFollowView::class.java.name)
            params.putString("card_show_position", "feed_follow")
            params.putString("follow_source", "feed_follow")
            params.putString("enter_profile_click_by", "feed_follow")
            toggleRecommendFollow(data, it, params)
        }
    }

    override fun setPresenter(p: BuzzHeadContract.HeadPresenter) {
        presenter = p
    }

    /**
     * May return null when the layout has no arrow, in which case bindHeadInfo attaches no toggle.
     */
    override fun getArrowView(): SSImageView? {
        return findViewById(R.id.barrier_arrow)
    }
    override fun getCtx(): Context {
        return context
    }

    override fun getFollowView(): FollowView {
        // Unlike the nullable lookups, this throws when the follow view is absent, so callers such
        // as setFollowRightMargin assume the layout contains it.
        return requireViewById(R.id.barrier_follow)
    }

    /**
     * Returns null once the stub has been inflated, because inflation removes the stub from the
     * hierarchy.
     */
    override fun getRecommendViewStub(): ViewStub? {
        return findViewById(R.id.vs_recommend_follow)
    }

    override fun getTopicBackgoundView(): View? {
        return findViewById<SSImageView>(R.id.topic_background_image)
    }

    override fun getVVisibility(): Int {
        return visibility
    }

    override fun setVVisibility(i: Int) {
        visibility = i
    }

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Registers with the hosting lifecycle only when the context is a LifecycleOwner;
     * onDetachedFromWindow undoes it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    /**
     * While the stub is still attached its parent is non-null and the elvis ends there, so the
     * panel is hidden only after the stub has been inflated and removed.
     */
    override fun hideArrow() {
        getRecommendViewStub()?.parent ?: (recommendFollowView as? View)?.setVisibility(View.GONE)
    }

    /**
     * Avatar, name area and relationship text open the detail page only for a followed author
     * whose head is not expanded; the relationship text passes true to go2DetailPage. Each
     * listener debounces repeat taps within 1000 ms.
     */
    fun bindClickListeners() {
        findViewById<AvatarView?>(R.id.avatar)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun doClick(v: View?) {
                if (presenter.isFollowing && !presenter.isHeadExpanded()) {
                    this@BuzzUserHeadView.presenter.go2DetailPage()
                }
            }
        })
        findViewById<View?>(R.id.name_space)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun doClick(v: View?) {
                if (presenter.isFollowing && !presenter.isHeadExpanded()) {
                    this@BuzzUserHeadView.presenter.go2DetailPage()
                }
            }
        })
        // The settings icon collapses the head only while following, otherwise the tap is
        // swallowed.
        findViewById<SSImageView?>(R.id.barrier_setting)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun doClick(v: View?) {
                if (presenter.isFollowing) {
                    presenter.hideHead()
                }
            }
        })
        // The follow button reports whether the tap was a follow, and that drives the presenter's
        // expanded state; this is what the other handlers check.
        findViewById<FollowView?>(R.id.barrier_follow)?.setFollowViewClickListener(object : FollowView.FollowClickListener {
            override fun onFollowClick(isClickingFollow: Boolean) {
                presenter.setHeadExpanded(isClickingFollow)
            }
        })
        findViewById<SSTextView?>(R.id.tv_relationship)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun doClick(v: View?) {
                if (presenter.isFollowing && !presenter.isHeadExpanded()) {
                    this@BuzzUserHeadView.presenter.go2DetailPage(true)
                }
            }
        })
    }

    /**
     * Places the background image flush with the right edge, outside the view's padding and
     * margins. Example: with right 1000, right margin 20, left margin 20, paddingLeft 10 and a
     * default width of 300 px, backgroundRight is 990 and left is 690. The top is minus
     * (paddingTop plus topMargin), so the image extends above the view, which only shows because
     * initView disables child and padding clipping.
     */
    private fun layoutTopicBackground() {
        val left = right + ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) -
            ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - paddingLeft -
            DimensionUtils.dpToPx(BuzzTopicBackground.defaultWidth, context).toInt()
        val backgroundRight = right + ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) -
            ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - paddingLeft
        val backgroundBottom = DimensionUtils.dpToPx(BuzzTopicBackground.defaultHeight, context).toInt() - paddingTop -
            ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        findViewById<SSImageView?>(R.id.topic_background_image)?.layout(left, -paddingTop
            - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0), backgroundRight, backgroundBottom)
    }

    fun setTheme(theme: Int) {
        mThemeStyle = theme
    }

    override fun setLocale(locale: Locale) {
        this.locale = locale
    }

    /**
     * Takes dp and stores pixels, e.g. 8 becomes 8 times the screen density. requestLayout is
     * needed for the new margin to apply.
     */
    override fun setBottomMargin(margin: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = DimenUtils.dpToPx(margin).toInt()
        requestLayout()
    }

    /**
     * Takes pixels directly, unlike setBottomMargin.
     */
    fun setFollowRightMargin(rightMargin: Int) {
        getFollowView().layoutParams.let {
            (it as? ViewGroup.MarginLayoutParams)?.rightMargin = rightMargin
        }
        getFollowView().requestLayout()
    }

    /**
     * Overridable so subclasses can supply another layout; it is called from init, before subclass
     * fields are initialised.
     */
    open fun getLayoutResId() = R.layout.e0

    /**
     * True only for UGC posts where the edit-profile service also agrees to show its guide at the
     * UGC_POST position.
     */
    private fun shouldShowEditProfileGuide(model: BuzzHeadInfoModel): Boolean {
        if (model.isFromUgcPost && ServiceFactory.getService(
                IEditProfileService::class.java
            ).shouldShowGuide(IEditProfileService.GuidePosition.UGC_POST)
        ) {
            return true
        }
        return false
    }

    /**
     * The barrier tracks both the right spacer and the settings icon, so right-aligned views stay
     * clear of the icon even when it is GONE. Clipping is disabled for the topic background that
     * extends beyond the bounds.
     */
    private fun initView(context: Context) {
        inflate(context, getLayoutResId(), this)
        findViewById<Barrier?>(R.id.barrier_right)?.setReferencedIds(
            intArrayOf(
                R.id.right_space,
                R.id.barrier_setting
            )
        )
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        clipToPadding = false
        clipChildren = false
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Theme 0 gives the follow button a 10 dp right margin and theme 1 gives 16 dp; no layout is
     * requested here, so the change applies on the next layout pass.
     */
    open fun updateFollowMargin(themeStyle: Int) {
        if (themeStyle == 0) {
            ((findViewById<FollowView?>(R.id.barrier_follow))?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                rightMargin = DimensionUtils.dpToPx(10, context).toInt()
            }
        } else if (themeStyle == 1) {
            ((findViewById<FollowView?>(R.id.barrier_follow))?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                rightMargin = DimensionUtils.dpToPx(16, context).toInt()
            }
        }
    }

    /**
     * Reads the single custom attribute at index 0, defaulting to 0; the TypedArray is recycled
     * right away because it is pooled.
     */
    private fun readStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ts = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.a), defStyleAttr, 0)
        userHeadStyle = ts.getInt(0, 0)
        ts.recycle()
    }

    /**
     * Picks the first non-empty of distance, user description and recommend reason, the last only
     * when the feed flag allows it. If none qualifies the text is cleared and the view is GONE, so
     * no stale text survives reuse.
     */
    private fun bindDescription(data: BuzzHeadInfoModel, descView: SSTextView) {
        if (!TextUtils.isEmpty(data.distance)) {
            descView.text = data.distance
            descView.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(data.user?.description)) {
            descView.text = data.user?.description
            descView.visibility = View.VISIBLE
        } else if (BuzzSPModel.enableFeedRcmReason.value && !TextUtils.isEmpty(data.user?.recommendReason)) {
            descView.text = data.user?.recommendReason
            descView.visibility = View.VISIBLE
        } else {
            descView.text = ""
            descView.visibility = View.GONE
        }
    }

    /**
     * The avatar is forced visible on each bind; the image loads only when a user is present, with
     * a placeholder until then.
     */
    fun bindData(data: BuzzHeadInfoModel, mHelper: EventParamHelper?) {
        requireViewById<AvatarView>(R.id.avatar).visibility = View.VISIBLE

        data.user?.let {
            requireViewById<AvatarView>(R.id.avatar).getAvatarIcon().placeholder(R.drawable.a0y).loadUrl(it.avatarUrl)
        }

        // A locally stored remark name for the user id takes precedence over the server name.
        requireViewById<NameIconView>(R.id.name).getNameTextView().text =
            UserRemarkManager.getRemarkNames()[data.user?.userId] ?: data.user?.name
        if (BuzzSPModel.isShowBlueIconEnable.value) {
            requireViewById<NameIconView>(R.id.name).setAuthorType(data.user?.authorType?.toString())
        }
        // The invisible name_space view is sized to the measured pixel width of the name, e.g.
        // 123.7 px becomes 123, so the tap target matches the text; an empty name gives width 0.
        val nameLen = if (requireViewById<NameIconView>(R.id.name).getNameTextView().text.length > 0)
            requireViewById<NameIconView>(R.id.name).getNameTextView().paint.measureText(requireViewById<NameIconView>(R.id.name).getNameTextView().text.toString()).toInt()
        else 0
        findViewById<View?>(R.id.name_space)?.layoutParams?.apply {
            this.width = nameLen
        }
        findViewById<SSTextView?>(R.id.description)?.let {
            bindDescription(data, it)
        }
        setLabels(data, mHelper)

        // Reposts show a " · " prefixed title only when the new repost style is enabled. Both
        // paths bind the user with isFollowActivity false, so the follow button is never forced
        // visible here.
        if (data.cacheArticle?.repostArticle != null && BuzzSPModel.useNewRepostStyle.value) {
            findViewById<SSTextView?>(R.id.tv_repost_title)?.visibility = View.VISIBLE
            findViewById<SSTextView?>(R.id.tv_repost_title)?.text = " · " + context.getString(R.string.o4)
            bindUser(data.user, data.followModel?.followed ?: false, false)
            return
        }
        findViewById<SSTextView?>(R.id.tv_repost_title)?.visibility = View.GONE
        bindUser(data.user, data.followModel?.followed ?: false, false)
    }

    /**
     * Only the first label of the article is shown; its width comes from LabelSizeUtils for a
     * 16-unit height.
     */
    private fun setLabels(model: BuzzHeadInfoModel, mHelper: EventParamHelper?) {
        val labelInfo = model.cacheArticle?.let { ArticleUtils.getLabelInfo(it) }
        val tipData = labelInfo?.labels?.firstOrNull()

        tipData?.let { data ->
            findViewById<SSImageView?>(R.id.user_label)?.visibility = View.VISIBLE
            findViewById<SSImageView?>(R.id.user_label)?.layoutParams?.width =
                LabelSizeUtils.getWidth(16, data)
            findViewById<ImageLoaderView?>(R.id.user_label)?.loadImage(data.iconUrl)
            findViewById<SSImageView?>(R.id.user_label)?.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    // A tap does nothing without tip text, so labels without tips are just icons.
                    if (v == null || data.tips.isNullOrEmpty()) return

                    val popupWindow = TipPopupWindow(context)
                    // When the popup is shown and the label carries search data, the super-topic
                    // browser opens with it and the popup is dismissed.
                    popupWindow.onShowAction = {
                        val searchData = data.searchData
                        if (searchData != null && searchData.length > 0) {
                            openUrl("//supertopic/browser", context) {
                                putString("extra_search_data", data.searchData)
                            }
                            popupWindow.dismiss()
                        }
                    }
                    popupWindow.bindData(data)
                    val iconView = requireViewById<SSImageView>(R.id.user_label)
                    // The click event falls back to user id 0 and label type -1 when either is
                    // missing.
                    popupWindow.showAt(iconView) {
                        val user = model.cacheArticle?.user?.userId ?: 0L
                        EventDispatcher.sendEvent(BuzzEvents.IconClick(user, data.labelType ?: -1))
                    }
                }
            })
        }
        // This also covers a missing label, because a null tip gives a null icon URL; the image is
        // cleared so recycled views drop the old icon.
        if (TextUtils.isEmpty(tipData?.iconUrl)) {
            findViewById<AppCompatImageView?>(R.id.user_label)?.let {
                it.setImageDrawable(null)
            }
            findViewById<SSImageView?>(R.id.user_label)?.visibility = View.GONE
        }
        val hatArticle = model.cacheArticle

        // Badges are handled only for theme 0; otherwise the status view's visibility is not
        // changed here.
        if (hatArticle != null && mThemeStyle == 0) {
            // A hat takes precedence over every status badge and carries the tracking context,
            // with room_id added only for live rooms.
            hatArticle.hat?.let { hat ->
                val helper = EventParamHelper(mHelper, "card_hat_helper")
                helper.putLong("group_id", hatArticle.groupId)
                helper.putLong("media_id", hatArticle.mediaId ?: 0L)
                helper.putString("article_class", hatArticle.articleClass)
                helper.putLong("author_id", hatArticle.user?.userId ?: 0L)
                helper.putString("header_super_topic_position", "channel")
                hatArticle.liveRoomInfo?.roomId?.let {
                    helper.putLong("room_id", it)
                }
                findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.bindHat(hat, hatArticle.groupId, helper,
                    (presenter as? BuzzUserHeadPresenter)?.headConfig?.lifecycleOwner, "groupId_" + hatArticle.groupId,
                    userId = SpipeData.instance().userId.toString(), linkAction = { link ->
                        openUrl(link, context, mHelper?.let { StatisticBundleHelper.putEventParams(Bundle(), it) })
                    })
            }
            // The branches are checked in order and the first match wins: trending (1), stick
            // status 2 (1), featured status 2 (2), trend style 1 with userHeadStyle 1 (4), any
            // pending status 1 (3), popular (6), else hidden. Example: an article with featured
            // status 2 and isPopular true gets badge 2.
            if (hatArticle.hat == null) {
                if (ArticleUtils.isTrending(hatArticle)) {
                    findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.bindStatus(1, linkAction = { link ->
                        val paramsHelper = EventParamHelper(null, "feed_trends")
                        paramsHelper.putString("enter_trends_list_position", "trending_now")
                        openUrl(link, StatisticBundleHelper.putEventParams(Bundle(), paramsHelper))
                    })
                }

                else if (hatArticle.groupModifyStatus?.stickStatus == 2) {
                    findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.bindStatus(1, linkAction = { link ->
                        val paramsHelper = EventParamHelper(null, "feed_trends")
                        paramsHelper.putString("enter_trends_list_position", "trending_now")
                        openUrl(link, StatisticBundleHelper.putEventParams(Bundle(), paramsHelper))
                    })
                }

                else if (hatArticle.groupModifyStatus?.featuredStatus == 2) {
                    findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.bindStatus(2, linkAction = { link ->
                        val paramsHelper = EventParamHelper(null, "feed_trends")
                        paramsHelper.putString("enter_trends_list_position", "trending_now")
                        openUrl(link, StatisticBundleHelper.putEventParams(Bundle(), paramsHelper))
                    })
                }

                else if (hatArticle.groupModifyStatus?.trendStyle == 1 && userHeadStyle == 1) {
                    // When the trends feature is off, the badge is hidden instead of falling
                    // through to the later branches.
                    if (ServiceFactory.getService(TrendsEntryService::class.java).config.isTrendsEnabled) {
                        findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.let { view ->
                            view.bindStatus(4,
                                hatArticle.groupModifyStatus?.trendInfo,
                                hatArticle.groupModifyStatus?.trendLink,
                                entranceId = hatArticle.groupId,
                                categoryName = mHelper?.getString("category_name") ?: "") { link ->
                                val paramsHelper = EventParamHelper(null, "feed_trends")
                                paramsHelper.putString("enter_trends_list_position", "trending_now")
                                openUrl(link, StatisticBundleHelper.putEventParams(Bundle(), paramsHelper))
                            }
                        }
                        (presenter as? BuzzUserHeadPresenter)?.reportGroupCategory(hatArticle.groupId, mHelper?.getString("category_name") ?: "")
                    } else {
                        requireViewById<BuzzCardStatusView>(R.id.card_status_view).visibility = View.GONE
                    }
                }

                else if (hatArticle.groupModifyStatus?.deleteStatus == 1 || hatArticle.groupModifyStatus?.stickStatus == 1 || hatArticle.groupModifyStatus?.featuredStatus == 1 || hatArticle.groupModifyStatus?.trendStatus == 1) {
                    findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.bindStatus(3, linkAction = { link ->
                        openUrl(link) {
                            val params = EventParamHelper(null, "feed_trends")
                            params.putString("enter_trends_list_position", "trending_now")
                            StatisticBundleHelper.putEventParams(this, params)
                        }
                    })
                }

                else if (hatArticle.groupModifyStatus?.isPopular == true) {
                    findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.bindStatus(6, linkAction = { link ->
                        openUrl(link) {
                            val params = EventParamHelper(null, "feed_trends")
                            params.putString("enter_trends_list_position", "trending_now")
                            StatisticBundleHelper.putEventParams(this, params)
                        }
                    })
                } else {
                    findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.visibility = View.GONE
                }
                // The edit-profile guide takes the badge's place only when no badge is visible.
                if (findViewById<BuzzCardStatusView?>(R.id.card_status_view)?.visibility == View.GONE && shouldShowEditProfileGuide(
                        model
                    )
                ) {
                    findViewById<EditProfileGuideView?>(R.id.edit_profile_view)?.let {
                        val editProfileService =
                            ServiceFactory.getService(IEditProfileService::class.java)
                        editProfileService.initEditProfileGuideView(it, IEditProfileService.GuidePosition.UGC_POST)
                    }
                }
            }
        }
    }

    /**
     * Inflation happens at most once; if the delegate layout is 0 the panel stays null, and the
     * next call tries again. The cast yields null when the inflated root is not a
     * RecommendFollowView.
     */
    override fun bindRecommendFollow(model: RecommendFollowModel?, mHelper: EventParamHelper) {
        if (recommendFollowView == null) {
            val layoutResId =
                ServiceFactory.getService(KolRecommendDelegate::class.java).layoutRes
            recommendFollowView = if (layoutResId != 0) {
                requireViewById<ViewStub>(R.id.vs_recommend_follow).layoutResource = layoutResId
                requireViewById<ViewStub>(R.id.vs_recommend_follow).inflate() as? RecommendFollowView
            } else null
        }
        (recommendFollowView as? View)?.visibility = View.VISIBLE
        model?.let {
            recommendFollowView?.bindRecommendUserData(it, mHelper, false, false)
        }
    }

    /**
     * Returns silently when the view model has no entry for the group. isExpanded is flipped last
     * because the arrow direction and panel visibility are both chosen from the value before the
     * toggle. Example: false rotates the arrow from 0 to 180, animates the layout change and shows
     * the panel, then stores true.
     */
    private fun toggleRecommendFollow(
        model: BuzzHeadInfoModel,
        arrow: View,
        mHelper: EventParamHelper?
    ) {
        // Expanded/collapsed state of the recommend-follow panel, keyed by group id
        val b = (presenter as? BuzzUserHeadPresenter)?.recommendViewModel?.topicsLiveData?.value
            ?.get(model.groupId) ?: return
        if (b.isExpanded) {
            ObjectAnimator.ofFloat(arrow, "rotation", 180f, 0f).apply {
                duration = 200
                start()
            }
        } else {
            ObjectAnimator.ofFloat(arrow, "rotation", 0f, 180f).apply {
                duration = 200
                start()
            }
            // The delayed transition is started only when expanding, so opening is animated and
            // closing is immediate.
            TransitionManager.beginDelayedTransition(this, AutoTransition().apply { duration = 200 })
        }
        (recommendFollowView as? View)?.setViewVisible(!b.isExpanded)
        b.recommendModel?.let {
            if (mHelper != null) {
                recommendFollowView?.bindRecommendUserData(it, mHelper, false, false)
            }
        }
        b.isExpanded = !b.isExpanded
    }

    /**
     * A followed relation shows following text. Otherwise the general relationship text is shown,
     * and only for follow activity is a hidden follow button revealed; the return exits the whole
     * method.
     */
    override fun bindUser(user: BuzzUserInfo2?, isRelationFollow: Boolean, isFollowActivity: Boolean) {
        findViewById<SSTextView?>(R.id.tv_relationship)?.let {
            if (isRelationFollow) {
                RelationshipViewUtils.setFollowingRelationship(it, user)
            } else {
                RelationshipViewUtils.setRelationship(it, user)
                if (!isFollowActivity) return
                val followView = findViewById<FollowView?>(R.id.barrier_follow)
                if (followView?.visibility == View.GONE) {
                    followView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Applies the same shadow to the name and description so both stay readable over image
     * backgrounds.
     */
    fun setNameShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        findViewById<NameIconView?>(R.id.name)?.getNameTextView()?.setShadowLayer(
            radius,
            dx,
            dy,
            color
        )
        findViewById<SSTextView?>(R.id.description)?.setShadowLayer(radius, dx, dy, color)
    }

    /**
     * Runs after the children are laid out so the manual background placement is not overwritten
     * by ConstraintLayout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (enableShowTopicBackground) {
            layoutTopicBackground()
        }
    }

    companion object

}
