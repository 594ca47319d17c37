/*
 * Shows the author header of a detail page: avatar, display name, label icon, repost marker, a
 * one-line description, the follow button and relationship text, with an optional topic background
 * behind it. Avatar, name and relationship taps are passed to the presenter given through
 * setPresenter, so it must be set before the first tap. bindHeadInfo fills every part from a
 * BuzzHeadInfoModel, while bindUser later refreshes only the relationship text and follow
 * visibility. Both also write the relationship into the outer text view from setRelationShipView,
 * if one was given, and onLayout places the topic background when the flag read at construction is
 * on.
 */
package com.ss.android.buzz.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzTopicBackground
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.LabelSizeUtils
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.profile.more.UserRemarkManager
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fb.view.*
import java.util.Locale

@SuppressLint("WrongConstant")
class BuzzDetailContentUserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle), BuzzHeadContract.HeadView,
    LayoutContainer {
    private lateinit var presenter: BuzzHeadContract.HeadPresenter
    var outRelationShipView: SSTextView? = null
    /**
     * Read once when the view is built, so a later change to the preference affects only views
     * built after it.
     */
    var enableShowTopicBackground = BuzzSPModel.topicCardBackground.value
    private var locale: Locale? = null

    override val containerView: View?
        get() = this

    /**
     * 外部传入的RelationTextView
     */
    fun setRelationShipView(view: SSTextView) {
        outRelationShipView = view
    }

    init {
        inflateView(context)
        // On API 24 and above the first locale of the resource configuration is used; older
        // versions fall back to the JVM default locale.
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //noinspection AndroidLintNewApi
            context.resources.configuration.locales.get(0)
        } else {
            Locale.getDefault()
        }
    }

    override fun setLocale(locale: Locale) {
        this.locale = locale
    }

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun getVVisibility(): Int = visibility

    override fun setVVisibility(value: Int) {
        visibility = value
    }

    override fun setPresenter(p: BuzzHeadContract.HeadPresenter) {
        presenter = p
    }

    override fun getFollowView(): FollowView = follow

    private fun inflateView(context: Context) {
        // Inflates into this view itself, so the synthetic child views such as follow and
        // user_label exist only after this call.
        View.inflate(context, R.layout.fb, this)
        clipToPadding = false
        follow.applyDefaultStyle()
    }

    override fun getCtx(): Context {
        return context
    }

    /**
     * Intentionally empty; this view applies no bottom margin.
     */
    override fun setBottomMargin(marginPx: Int) {}

    override fun bindHeadInfo(data: BuzzHeadInfoModel, helper: EventParamHelper?) {
        // Resets the follow button style first, because a reused view may still carry styling from
        // earlier data.
        follow.applyDefaultStyle()

        val article = data.cacheArticle
        // Only the first label of the article is shown; no article or no labels gives a null tip
        // and hides the label view.
        val tipData = article?.let { ArticleUtils.getLabelInfo(it) }?.labels?.firstOrNull()
        val user = data.user

        if(tipData?.iconUrl.isNullOrEmpty()) {
            user_label?.setImageDrawable(null)
            user_label?.visibility = View.GONE
        } else {
            user_label?.visibility = View.VISIBLE
            // 设置标签宽度
            user_label?.layoutParams?.width = LabelSizeUtils.getWidth(16, tipData!!)
            user_label?.load(tipData?.iconUrl)
            user_label?.setOnClickListener(UserLabelClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this, tipData, data))
        }

        if (data.followModel != null) {
            val isMyFollow = data.followModel!!.followed
            // The follow button is hidden only when the user is followed and also follows back or
            // is a friend; in every other case it keeps its current visibility.
            val isMyFollowForProfile = user?.relationType == RelationshipViewUtils.FOLLOWS_YOU || user?.relationType == RelationshipViewUtils.FRIENDS
            if (isMyFollow && isMyFollowForProfile) {
                hideFollowView()
            }
        }

        // The repost marker needs both a reposted article and the new repost style preference
        // turned on.
        if (article?.repostArticle != null && BuzzSPModel.useNewRepostStyle.value) {
            tv_repost_title?.visibility = View.VISIBLE
            tv_repost_title?.text = " · " + context.getString(R.string.o4)
        } else {
            tv_repost_title?.visibility = View.GONE
        }

        val avatarIcon = detailcontent_avatar.getAvatarIcon().circleCrop().placeholder(R.drawable.a0y)
        AppImageLoader.loadImage(avatarIcon, user?.avatarUrl)
        // A remark name saved for this user id takes precedence over the user's own name.
        name.getNameTextView().text = UserRemarkManager.getRemarkNames()[user?.userId] ?: user?.name

        if (BuzzSPModel.isShowBlueIconEnable.value) {
            name.setAuthorType(user?.authorType?.toString())
        }

        val descriptionView = description
        bindDescription(data, descriptionView)

        // Avatar and name share one listener, so a double tap across both within 1000 ms opens the
        // detail page only once.
        val clickListener = object: DebouncedClickListener(1000) {
            override fun doClick(v: View?) {
                presenter.go2DetailPage()
            }
        }
        detailcontent_avatar.setOnClickListener(clickListener)
        name.setOnClickListener(clickListener)

        // Uses the following form of the relationship text when followModel says followed, and the
        // plain form otherwise, including when followModel is null.
        tv_relationship?.let { rTextView ->
            if (data.followModel?.followed == true) {
                RelationshipViewUtils.setFollowingRelationship(rTextView, user)
            } else {
                RelationshipViewUtils.setRelationship(rTextView, user)
            }
        }
        updateRelationship(data.followModel?.followed == true, user)
        tv_relationship?.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun doClick(v: View?) {
                // The relationship text opens the detail page only while the presenter reports
                // following and the head is collapsed; other taps do nothing.
                if (presenter.isFollowing && !presenter.isHeadExpanded()) {
                    presenter.go2DetailPage(true)
                }
            }
        })
    }

    /**
     * Picks the first non-empty text in order distance, then subtitle, then feed reason (only when
     * that preference is on); if none applies, the view is cleared and hidden.
     */
    private fun bindDescription(model: BuzzHeadInfoModel, descriptionView: SSTextView) {
        if (!model.distance.isNullOrEmpty()) {
            descriptionView.text = model.distance
            descriptionView.visibility = View.VISIBLE
        } else if (!model.user?.subtitle.isNullOrEmpty()) {
            descriptionView.text = model.user?.subtitle
            descriptionView.visibility = View.VISIBLE
        } else {
            if (BuzzSPModel.enableFeedRcmReason.value && !model.user?.feedReason.isNullOrEmpty()) {
                descriptionView.text = model.user?.feedReason
                descriptionView.visibility = View.VISIBLE
            } else {
                descriptionView.text = ""
                descriptionView.visibility = View.GONE
            }
        }
    }

    override fun bindUser(user: BuzzUserInfo2?, iFollowed: Boolean, hideFollowNoFollowed: Boolean) {
        tv_relationship?.let { rTextView ->
            if(iFollowed) {
                RelationshipViewUtils.setFollowingRelationship(rTextView, user)
            } else {
                RelationshipViewUtils.setRelationship(rTextView, user)
                // When not followed and hideFollowNoFollowed is false, the method returns here, so
                // the follow view and the outer relationship view keep their previous state.
                if(!hideFollowNoFollowed) return

                // Shows a follow button that bindHeadInfo may have hidden earlier.
                follow?.let { follow ->
                    if(follow.visibility == View.GONE) {
                        follow.visibility = View.VISIBLE
                    }
                }
            }
        }
        updateRelationship(iFollowed, user)
    }

    private fun updateRelationship(iFollowed: Boolean, user: BuzzUserInfo2?) {
        outRelationShipView?.let { rTextView ->
            if (iFollowed) {
                RelationshipViewUtils.setFollowingRelationship(rTextView, user)
            } else {
                RelationshipViewUtils.setRelationship(rTextView, user)
            }
        }
    }

    /**
     * Lays the head out again once its presenter has bound new data (the removed-article page).
     */
    fun refreshView() {
        requestLayout()
    }

    /**
     * The follow view stays gone until bindUser makes it visible again.
     */
    fun hideFollowView() {
        follow?.visibility = View.GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Lays the background out again after every layout pass, so it follows size changes of
        // this view.
        if (enableShowTopicBackground) {
            layoutTopicBackground()
        }
    }

    /**
     * Layout topic background view.
     */
    private fun layoutTopicBackground() {

        // The left edge is the right edge minus the background width. Example: right 1000, right
        // margin 16, left margin 16, padding left 12 and a width of 100 px give l = 888 and r =
        // 988.
        val l = right + ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - paddingLeft - DimensionUtils.dpToPx(BuzzTopicBackground.defaultWidth, context).toInt()

        val r = right + ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - paddingLeft

        // The bottom is the background height minus top padding and top margin, so with the top
        // set below the child keeps exactly its full height.
        val b = DimensionUtils.dpToPx(BuzzTopicBackground.defaultHeight, context).toInt() - paddingTop - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)

        // The negative top moves the background up past this view's top padding and top margin,
        // letting it start at the outer edge of the margin.
        topic_background_image?.layout(l, -paddingTop - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0), r, b)
    }

    override fun getTopicBackgoundView(): View? = topic_background_image
}
