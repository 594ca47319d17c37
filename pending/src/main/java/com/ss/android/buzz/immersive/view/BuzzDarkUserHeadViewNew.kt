/*
 * A RelativeLayout header that shows a user's avatar, name, description and relationship label,
 * plus an optional card status banner, and sends taps to a head presenter. Construction inflates
 * the layout and attaches click listeners before the presenter exists, so each click handler first
 * checks that the presenter is initialized. Data arrives through bindHeadInfo and bindUser. Child
 * views are looked up by id through a lazily created cache that all methods share. setHatInfo
 * reads presenter.headConfig without a guard, so the presenter must be assigned before
 * bindHeadInfo receives an article whose hat type is 3.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Interpolator
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.immersive.contract.HeadContracts
import com.ss.android.buzz.profile.more.AliasUtils
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.userhead.BuzzCardStatusView
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.fillBundle
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import java.util.Locale

open class BuzzDarkUserHeadViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
):
    RelativeLayout(context, attrs, defStyle),
    HeadContracts.HeadListener,
    BuzzHeadContract.HeadView {
    /**
     * Maps a view id to its looked-up view and stays null until the first findCachedView call.
     * getOrPut treats a stored null as absent, so an id with no matching view is searched again on
     * every call.
     */
    private var idViewCache: HashMap<Int, View?>? = null
    /**
     * Assigned from outside after construction; reading it before then throws, which is why the
     * click handlers test isInitialized.
     */
    override lateinit var presenter: BuzzHeadContract.HeadPresenter

    /**
     * Starts as the first configured locale on API 24 and later, otherwise the process default,
     * and is replaced by setLocale.
     */
    private var locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.resources.configuration.locales[0]
    } else {
        Locale.getDefault()
    }

    /**
     * Inflation must come first, because bindClickListeners looks up R.id.setting with !! and
     * would throw on an empty view tree.
     */
    init {
        inflateLayout(context)
        bindClickListeners()
    }

    /**
     * A tap anywhere on the header opens the detail page, and the setting icon hides the head;
     * both debounce repeat taps within 1000 ms.
     */
    open fun bindClickListeners() {
        setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun doClick(view: View) {
                if (this@BuzzDarkUserHeadViewNew::presenter.isInitialized) {
                    presenter.go2DetailPage()
                }
            }
        })
        findCachedView<SSImageView>(R.id.setting)!!.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun doClick(view: View) {
                if (this@BuzzDarkUserHeadViewNew::presenter.isInitialized) {
                    presenter.hideHead()
                }
            }
        })
    }

    /**
     * The cast is not checked here, so asking for the wrong type only fails where the caller uses
     * the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(resId: Int) : T? {
        if (idViewCache == null) {
            idViewCache = hashMapOf()
        }
        return idViewCache!!.getOrPut(resId) {
            findViewById<View>(resId)
        } as T?
    }

    /**
     * This is called from the constructor through inflateLayout, so an override runs before a
     * subclass's own properties are initialized.
     */
    internal open fun getLayoutResId(): Int = R.layout.e2

    /**
     * Inflates with this view as the root, then asks for full width and content height.
     */
    private fun inflateLayout(context: Context) {
        inflate(context, getLayoutResId(), this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    /**
     * Fills the hat banner, avatar, name, description and relationship label, in that order, from
     * one BuzzHeadInfoModel.
     */
    override fun bindHeadInfo(
        data: BuzzHeadInfoModel,
        helper: EventParamHelper?
    ) {
        setHatInfo(data.cacheArticle, helper)

        // The avatar is loaded and made clickable only when the user's avatar is a BzImage;
        // otherwise any earlier image and listener are left untouched.
        val avatarView: View? = findViewById(R.id.avatar)
        val user = data.user
        if (user != null && avatarView != null && avatarView is AvatarView) {
            val avatar = user.avatar
            if (avatar is BzImage) {
                AppImageLoader.load(avatarView.avatarIcon.placeholder(R.drawable.a0y).circleCrop(), avatar)
                avatarView.setOnClickListener(object : DebouncedClickListener(1000L) {
                    override fun doClick(view: View) {
                        if (this@BuzzDarkUserHeadViewNew::presenter.isInitialized) {
                            presenter.go2DetailPage()
                        }
                    }
                })
            }
        }

        val nameTextView = findCachedView<NameIconView>(R.id.name)!!.nameTextView
        // An alias stored for the user id wins over the user's name; with no user, both lookups
        // give null.
        nameTextView.text = AliasUtils.aliasMap[data.user?.userId] ?: data.user?.name
        if (BuzzSPModel.isShowBlueIconEnable.value) {
            findCachedView<NameIconView>(R.id.name)!!.setAuthorType(
                data.user?.authorType
            )
        }
        findCachedView<NameIconView>(R.id.name)!!.setTextColor(ctx.resources.getColor(R.color.fi))
        val description = data.user?.description
        // A null or empty description hides the view instead of showing a blank line.
        setTextOrHide(
            description,
            findCachedView<TextView>(R.id.description)!!
        )
        // Without a follow model, the followed flag passed here is false.
        findCachedView<SSTextView>(R.id.tv_relationship)?.let {
            RelationshipViewUtils.setRelationship(
                it,
                data.user?.relationStatus,
                data.followModel?.followed == true,
                0
            )
        }
    }

    /**
     * isPass picks the followed or unfollowed relationship update; only the unfollowed path can
     * reveal the barrier follow view.
     */
    override fun bindUser(
        user: BuzzUserInfo2?,
        isPass: Boolean,
        isProfileToFollowEnable: Boolean
    ) {
        findCachedView<SSTextView>(R.id.tv_relationship)?.let {
            if (isPass){
                RelationshipViewUtils.updateFollowedRelationship(
                    it,
                    user?.relationStatus,
                    true
                )
            }else{
                RelationshipViewUtils.updateUnfollowedRelationship(
                    it,
                    user?.relationStatus,
                    true
                )
                // This returns from bindUser itself, not just the let block, so the follow view
                // stays as it is when the feature is off.
                if(!isProfileToFollowEnable) return
                findCachedView<FollowView>(R.id.barrier_follow)?.let { view ->
                    if (view.visibility == View.GONE) {
                        // Only GONE is changed, so an INVISIBLE follow view stays hidden.
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun bindRecommendFollow(
        model: RecommendFollowModel?,
        helper: EventParamHelper
    ) {
        super.bindRecommendFollow(model, helper)
    }

    override fun resetHead() {
        super.resetHead()
    }

    /**
     * Deliberately empty; this header ignores bottom margin requests.
     */
    override fun setBottomMargin(dimen: Int) {
    }

    /**
     * The interpolator is ignored; hiding and showing only switch the follow view between style
     * values 6 and 7.
     */
    override fun setHideInterpolator(interceptor: Interpolator) {
        findCachedView<FollowView>(R.id.follow)!!.viewStyle = 6
    }

    override fun setShowInterpolator(interceptor: Interpolator) {
        findCachedView<FollowView>(R.id.follow)!!.viewStyle = 7
    }

    /**
     * With no article, the status view keeps whatever state it had. A missing hat or a hat type
     * other than 3 hides it, and type 3 binds it.
     */
    private fun setHatInfo(article: ArticleModel?, helper: EventParamHelper?) {
        if (article == null) return
        article.hat?.let { hat ->
            if (hat.hatType != 3) {
                findCachedView<BuzzCardStatusView>(R.id.card_status_view)?.visibility = View.GONE
                // An assignment is not an expression, so Unit gives this branch a value; because
                // that value is non-null, the ?: run block below does not run.
                Unit
            } else {
                // Wraps the caller's helper with article fields. Missing media and author ids
                // become 0L, and room_id is added only when a live room id exists.
                val darkHelper = EventParamHelper(helper, "card_dark_hat_helper").apply {
                    put("group_id", article.groupId)
                    put("media_id", article.mediaId ?: 0L)
                    put("article_class", article.articleClass)
                    put("author_id", article.user?.userId ?: 0L)
                    put("header_super_topic_position", "immersive_viewer")
                    article.liveRoomInfo?.roomId?.let {roomId -> put("room_id", roomId) }
                }
                // Binds under the key "groupId_<id>" with the current user id as a string. Links
                // are opened with a bundle built from the caller's helper, or with no bundle when
                // there is none.
                findCachedView<BuzzCardStatusView>(R.id.card_status_view)?.let { statusView ->
                    statusView.bindHat(
                        hat,
                        article.groupId,
                        darkHelper,
                        presenter.headConfig.lifecycleOwner,
                        "groupId_${article.groupId}",
                        true,
                        SpipeData.instance().userId.toString()
                    ) { link ->
                        openUrl(
                            link,
                            context,
                            if (helper == null) null else fillBundle(Bundle(), helper)
                        )
                    }
                }
            }
        } ?: run {
            // Reached when the article has no hat.
            findCachedView<BuzzCardStatusView>(R.id.card_status_view)?.visibility = View.GONE
        }
    }

    /**
     * Hiding also clears the text, so a later lookup of the view's text never shows a stale
     * description.
     */
    private fun setTextOrHide(text: String?, textView: TextView) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
            textView.text = ""
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    override fun getArrowView(): SSImageView {
        return super.getArrowView()
    }

    /**
     * This header has no topic background view.
     */
    override fun getTopicBackgoundView(): View? {
        return null
    }

    override fun getRecommendViewStub(): ViewStub? {
        return super.getRecommendViewStub()
    }

    /**
     * Plain passthroughs to the view's own visibility.
     */
    override fun getVVisibility(): Int {
        return visibility
    }

    override fun setVVisibility(visibility: Int) {
        setVisibility(visibility)
    }

    override fun getCtx(): Context = context

    /**
     * Throws if the layout has no view with id follow.
     */
    override fun getFollowView(): FollowView = findCachedView<FollowView>(R.id.follow)!!

    override fun setLocale(locale: Locale) {
        this.locale = locale
    }

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun hideArrow() {
        super.hideArrow()
    }
}
