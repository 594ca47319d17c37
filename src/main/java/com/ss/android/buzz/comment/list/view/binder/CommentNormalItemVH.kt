/*
 * Binds one comment in a list to its row view, a RecyclerView view holder that fills in the author
 * name, avatar, tags, text, optional image, like count, publish status and relation label. The
 * caller invokes bind for every row. bind runs the private binders in a fixed order, because the
 * later ones hide views or replace click listeners that the earlier ones set. User actions go out
 * from the row in several ways: likes, reviews, reports and deletes go through the
 * CommentViewModel of the hosting activity, a like change is posted on the EventBus, and profile
 * and photo pages are opened through the router. The holder keeps two pieces of mutable state
 * between binds: the id of the comment to highlight, and a flag that throttles like taps.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.article.common.impression.ImpressionCallback
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.profile.api.launch.ProfileLauncher
import com.bytedance.i18n.router.RouteBuilder
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouterManager
import com.bytedance.i18n.router.global.RouterGlobal
import com.bytedance.i18n.service.ServiceFactory
import com.ixigua.touchtileimageview.TouchTileImageListener
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.icon.ActionIconProvider
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.application.article.article.CommentCountFormatter
import com.ss.android.application.article.comment.CommentDialogHelper
import com.ss.android.buzz.DisplayConfig
import com.ss.android.buzz.TipData
import com.ss.android.buzz.TipLayoutUtils
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.base.CommentImpressionHelper
import com.ss.android.buzz.comment.framework.BuzzCommentDeleteDialogType
import com.ss.android.buzz.comment.framework.CommentDigEvent
import com.ss.android.buzz.comment.framework.CommentEvent
import com.ss.android.buzz.comment.framework.CommentRelationEvent
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.framework.isOwnComment
import com.ss.android.buzz.comment.impression.ImpressionSource
import com.ss.android.buzz.comment.list.view.CommentItemView
import com.ss.android.buzz.comment.reaction.ReactionAdapter
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.parseUserAuthorInfo
import com.ss.android.buzz.photoviewer.TouchTileImageFragment
import com.ss.android.buzz.profile.EditProfileGuideView
import com.ss.android.buzz.profile.service.IEditProfileService
import com.ss.android.buzz.setting.SettingsStorage
import com.ss.android.buzz.ui.TipPopupWindow
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.AppInit
import com.ss.android.framework.imageloader.base.ImageLoaderProvider
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.expandabletextviewlibrary.ExpandableTextView
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.usertype.UserTypeUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.clipboard.ClipboardHelper
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

/**
 * commentId names the comment that should flash once when it is bound; -1 means that no row is
 * waiting to be highlighted.
 */
open class CommentNormalItemVH(itemView: View, private var commentId: Long = -1) : RecyclerView.ViewHolder(itemView), LayoutContainer {
    /**
     * Set by performDig and cleared 500 ms later by a posted runnable, so any tap inside that
     * window is ignored.
     */
    private var isDiggInProgress = false
    override val containerView: View?
        get() = itemView
    /**
     * Wraps the info row inside info_container. bindActions and bindCommentInfo fill it, and
     * bindPublishStatus shows or hides it. It is open so subclasses can supply their own row.
     */
    open val infoHelper = CommentItemView(itemView.requireViewById<View>(R.id.info_container))
    /**
     * Gap above the comment image when there is text above it, 8 dp turned into pixels with the
     * application context.
     */
    private val topMarginPx: Int = UIUtils.dip2Px(GlobalState.appContext, 8F).toInt()
    /**
     * Side of the square box that comment images are fitted into, 220 dp in pixels. At a density
     * of 3 this is 660 px.
     */
    private val maxImageSizePx: Int = UIUtils.dip2Px(GlobalState.appContext, 220F).toInt()

    /**
     * Inflates the row layout without attaching it to parent, which the RecyclerView requires, and
     * then stores the id to highlight.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup, commentId: Long) :
            this(inflater.inflate(R.layout.a67, parent, false)) {
        this.commentId = commentId
    }

    /**
     * Full bind of a row. bindPublishStatus must run after bindContent, because for publish
     * statuses 1 and 2 it replaces or clears the row click listeners that bindContent just set.
     * The relation label is bound after bindContent, because it depends on whether bindTagGroup
     * left ss_tag visible.
     */
    fun bind(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        itemClick: (Comment) -> Unit,
        isOwner: (Long) -> Boolean,
        impressionSource: ImpressionSource?,
        isDetailPage: Boolean,
        showFullTime: Boolean
    ) {
        // A recycled row may still show the label from an earlier comment, so the label is reset
        // here. bindCommentImage turns it back on when it is needed.
        this.itemView.requireViewById<SSTextView>(R.id.gif_lable).visibility = View.GONE
        // The like icon pair depends on the display priority reported by DisplayConfig: 0 selects
        // one pair of drawables and any other value selects the other.
        if (ServiceFactory.getService(DisplayConfig::class.java).getPriority() == 0) {
            this.itemView.findViewById<DetailActionItemView>(R.id.dig_view)?.setIconSize(R.drawable.aax, R.drawable.uu)
        } else {
            this.itemView.findViewById<DetailActionItemView>(R.id.dig_view)?.setIconSize(R.drawable.v1, R.drawable.v0)
        }
        bindActions(comment, eventParamHelper, isOwnComment(comment), showFullTime, itemClick)
        bindContent(comment, eventParamHelper, itemClick, isOwner, impressionSource, isDetailPage)
        // isOwner is asked about the signed-in user's id, not about the comment author, and the
        // Boolean result is passed on to the like handler.
        bindDigView(comment, eventParamHelper, isOwner(SpipeData.instance().userId))
        bindPublishStatus(comment)

        // Impressions are tracked on the content container. reportImpression returns early unless
        // the publish status is 0.
        this.reportImpression(impressionSource, comment, itemView.requireViewById<ImpressionConstraintLayout>(R.id.ss_content_container))
        // Highlight the comment this list was opened for, once.
        if (comment.id == commentId) {
            // The 200 ms delay is posted through the background view, so the flash starts after
            // the row has been laid out. Resetting commentId means that a rebind of this holder
            // will not flash again.
            itemView.findViewById<ImageView>(R.id.background_view)?.postDelayed({ this@CommentNormalItemVH.playBackgroundAnimation() }, 200L)
            commentId = -1L
        } else {
            // Other rows hide the background, because after a flash the background stays VISIBLE
            // with alpha 0.
            itemView.requireViewById<ImageView>(R.id.background_view).visibility = View.GONE
        }
        comment.relationship?.run {
            itemView.findViewById<SSTextView>(R.id.tv_relationship)?.let { txt ->
                if (itemView.requireViewById<TextView>(R.id.ss_tag).visibility != View.VISIBLE) {
                    RelationshipViewUtils.bind(txt, comment.relationship)
                }
            }
        }
        bindEditProfileGuide(comment)
        bindAuthorDig(comment, eventParamHelper)
    }

    /**
     * Rebinds only the info row, using the same own-comment check as bind. Content, image and
     * listeners are left unchanged.
     */
    fun bindCommentInfo(comment: Comment, showFullTime: Boolean) {
        infoHelper.bindComment(comment, isOwnComment(comment), showFullTime)
    }

    /**
     * Open so subclasses can restyle the count. Colour ga is used when the count is selected and
     * g4 when it is not.
     */
    open fun setDigCountSelected(isSelected: Boolean) {
        itemView.requireViewById<TextView>(R.id.dig_count).run {
            val ctx = itemView.context
            if (isSelected) {
                setTextColor(ctx.resources.getColor(R.color.ga))
            } else {
                setTextColor(ctx.resources.getColor(R.color.g4))
            }
        }
    }

    /**
     * Fills in the name, tags, avatar, text and image, and installs the row, long-press and
     * profile click listeners. The profile listener is shared by the name and the avatar.
     */
    fun bindContent(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        itemClick: (Comment) -> Unit,
        isOwner: (Long) -> Boolean,
        impressionSource: ImpressionSource?,
        isDetailPage: Boolean
    ) {

        itemView.requireViewById<NameIconView>(R.id.ss_user).run {
            this.setName(comment.userName)
            // The author type comes from parsing userAuthInfo. If parsing gives null, null is
            // passed on.
            setAuthorType(parseUserAuthorInfo(comment.userAuthInfo)?.authType)
        }
        bindTagGroup(comment, isOwner)
        UserTypeUtils.parseAuthorInfo(comment.userAuthInfo)
        itemView.findViewById<AvatarView>(R.id.comment_zelda_avatar)?.run {
            AppImageLoader.load(this.getAvatarIcon(), comment.avatarUrl,
                R.drawable.ic_user_avatar_default, true)
        }
        itemView.requireViewById<ExpandableTextView>(R.id.ss_content).run {
            // The expandable text view asks this listener for styled text: the whole content with
            // its rich spans, a span offset for a position, or a given substring styled with the
            // same spans.
            setFormatSpanStringBuilderListener(object :
                ExpandableTextView.FormatSpanStringBuilderListener {
                override fun buildSpan(): SpannableStringBuilder {
                    return CommentTextFormatter.buildSpan(itemView.context, comment.content,
                        comment.richSpans)
                }

                override fun buildSpanAt(i: Int): Int {
                    return CommentTextFormatter.buildSpanAt(itemView.context, comment.content, i)
                }

                override fun buildSpan(content: String): SpannableStringBuilder {
                    return CommentTextFormatter.buildSpan(itemView.context, content,
                        comment.richSpans)
                }
            })
            this.setContent(comment.content)
            // Blank content, including content that is only whitespace, hides the text view. In
            // that case bindCommentImage also drops the image's top margin.
            itemView.findViewById<ExpandableTextView>(R.id.ss_content)?.visibility =
                    if (comment.content.isBlank()) View.GONE else View.VISIBLE
        }

        // Tapping the row hands the comment to the caller. bindPublishStatus may later clear or
        // replace this listener.
        this.itemView.setOnClickListener {
            itemClick(comment)
        }

        val profileClickListener = View.OnClickListener {
            goProfilePage(comment, eventParamHelper, isDetailPage)
        }
        // The long-press listener returns whatever showCommentMenu returns, so the press counts as
        // consumed only when a menu was shown.
        this.itemView.setOnLongClickListener {
            showCommentMenu(comment, eventParamHelper)
        }

        itemView.requireViewById<NameIconView>(R.id.ss_user).setOnClickListener(profileClickListener)
        itemView.findViewById<AvatarView>(R.id.comment_zelda_avatar)?.setOnClickListener(profileClickListener)

        // The relation label opens the profile with its own page tag. The 1000 ms debounce stops a
        // double tap from opening the profile twice.
        itemView.requireViewById<SSTextView>(R.id.tv_relationship).setOnClickListener(object: DebouncedClickListener(1000) {
            override fun doClick(v: View?) {
                goProfilePage(comment, eventParamHelper, isDetailPage, true)
            }
        })
        bindCommentImage(comment)
    }

    /**
     * Sizes, loads and wires the single comment image. It uses imageUrl when that is present, and
     * otherwise the first entry of images.
     */
    private fun bindCommentImage(comment: Comment) {
        // With neither a URL nor an images list there is nothing to show, so the view is hidden
        // and the sizing and listener code below is skipped.
        if (comment.imageUrl.isNullOrEmpty() && comment.images.isNullOrEmpty()) {
            itemView.requireViewById<SSImageView>(R.id.comment_image_view).visibility = View.GONE
            return
        }
        itemView.requireViewById<SSImageView>(R.id.comment_image_view).visibility = View.VISIBLE
        val topMargin = if (comment.content.isBlank()) 0 else topMarginPx
        var width = maxImageSizePx
        var height = maxImageSizePx
        val firstImage = comment.images?.firstOrNull()
        // Fit the first image into a square of maxImageSizePx, keeping its aspect ratio.
        if (firstImage != null && firstImage.width != 0 && firstImage.height != 0) {
            if (firstImage.width > firstImage.height) {
                height = firstImage.height * maxImageSizePx / firstImage.width
            } else {
                width = firstImage.width * maxImageSizePx / firstImage.height
            }
        }
        (itemView.requireViewById<SSImageView>(R.id.comment_image_view).layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.topMargin = topMargin
            // When imageUrl is set, the ratio computed above is thrown away and the box goes back
            // to square, unless the URL contains the substring checked here.
            if (!comment.imageUrl.isNullOrEmpty()) {
                val url = comment.imageUrl
                if (url != null && !url.contains("gifskey")) {
                    width = maxImageSizePx
                    height = maxImageSizePx
                }
            }
            params.width = width
            params.height = height
            itemView.requireViewById<SSImageView>(R.id.comment_image_view).layoutParams = params
        }
        // Image types 2 and 3 both show the label, and every other type hides it again.
        if (comment.images?.firstOrNull()?.type == 2) {
            itemView.requireViewById<SSTextView>(R.id.gif_lable).visibility = View.VISIBLE
        } else if (comment.images?.firstOrNull()?.type == 3) {
            itemView.requireViewById<SSTextView>(R.id.gif_lable).visibility = View.VISIBLE
        } else {
            itemView.requireViewById<SSTextView>(R.id.gif_lable).visibility = View.GONE
        }
        // imageUrl takes precedence. It is loaded centre-cropped with 4 dp corners. Otherwise the
        // first entry of images goes through AppImageLoader with the same placeholder and corner
        // size.
        if (!comment.imageUrl.isNullOrEmpty()) {
            ImageLoaderProvider.get().with(itemView.context).load(comment.imageUrl).centerCrop()
                .placeholder(R.drawable.uw)
                .cornerRadius(DimensionUtils.dp2px(4, itemView.context))
                .into(itemView.requireViewById<SSImageView>(R.id.comment_image_view))
        } else {
            val loaderView = itemView.requireViewById<SSImageView>(R.id.comment_image_view).loader()
                .placeholder(R.drawable.uw)
                .roundedCorner(DimensionUtils.dp2px(4, itemView.context))
            AppImageLoader.loadImage(loaderView, comment.images?.firstOrNull())
        }
        // What a tap on the image does depends on the publish status. Status 0 opens the photo
        // viewer, status 2 sends the comment for review, and any other status removes the listener
        // so a recycled row keeps no old action.
        when (comment.publishStatus) {
            0 -> itemView.requireViewById<SSImageView>(R.id.comment_image_view).setOnClickListener {
                // Nothing opens if there is no first image or it has no URL. This check applies
                // even when the image on screen was loaded from imageUrl.
                val image = comment.images?.firstOrNull() ?: return@setOnClickListener
                if (image.url.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                val builder = RouteBuilder()
                builder.url = "//buzz/profile/photo"
                builder.context = itemView.context
                builder.bundleBuilder = { bundle -> bundle.apply {
                    // The viewer gets a one-item list holding this image's URL, together with an
                    // event helper tagged with position=comment.
                    putSerializable("ImageList", arrayListOf(image.url))
                    val helper = EventParamHelper(null, this@CommentNormalItemVH.javaClass.name)
                    helper.addParam("position", "comment")
                    StatisticBundleHelper.putEventParamHelper(this, helper)
                } }
                val context = builder.context ?: RouterGlobal.getAppContext()
                val bundle = Bundle()
                builder.bundleBuilder?.invoke(bundle)
                if (!builder.url.isNullOrEmpty()) {
                    RouterManager.route(context, RouteParam(builder.url ?: "", bundle))
                }
                // rectProvider is a static field on TouchTileImageFragment, so the most recently
                // tapped row replaces the target view for every open viewer.
                TouchTileImageFragment.rectProvider = object : TouchTileImageListener {
                    override fun getTargetView(index: Any): View {
                        return itemView.requireViewById<SSImageView>(R.id.comment_image_view)
                    }
                }
            }
            2 -> itemView.requireViewById<SSImageView>(R.id.comment_image_view).setOnClickListener {
                itemView.context.findActivity()?.also { activity ->
                    ViewModelProviders.of(activity).get(CommentViewModel::class.java).reviewComment(
                        comment)
                }
            }
            else -> itemView.requireViewById<SSImageView>(R.id.comment_image_view).setOnClickListener(null)
        }
    }

    /**
     * Opens the author's profile. The page tag is picked in this order: the relation label wins,
     * then the detail page, then the comment detail list.
     */
    fun goProfilePage(comment: Comment, eventParamHelper: EventParamHelper, isDetailPage: Boolean, isFromRelationLabel: Boolean = false) {
        val page =
            if (isFromRelationLabel) "relatin_label" else (if (isDetailPage) "detail_page_comment_list" else "comment_detail_page_list")
        // These params are written into the helper that was passed in, which is the same helper
        // the other listeners from this bind use. Events that are sent later with it will carry
        // them as well.
        if (isFromRelationLabel) {
            eventParamHelper.addParam("enter_profile_click_by", "relation_label")
            eventParamHelper.setGroupName("group_relation_label")
            eventParamHelper.addParam("comment_relation_label", RelationshipViewUtils.getRelationLabel(comment.relationship))
        }
        ProfileLauncher.getInstance().openProfile(itemView.context, comment.userId,
            comment.avatarUrl, comment.userName, page, "detail",
            EventParamHelper(eventParamHelper, "comment_detail"))
    }

    /**
     * Fades the background in over 500 ms, keeps it for 800 ms, then fades it out over 500 ms.
     * playSequentially starts the second animator only after the first ends, so the whole flash
     * takes 1800 ms.
     */
    fun playBackgroundAnimation() {
        itemView.findViewById<ImageView>(R.id.background_view)?.run {
            // Alpha is set to 0 before the view is made visible, so the view does not appear at
            // full opacity before the first animation frame.
            this.alpha = 0F
            this.visibility = View.VISIBLE

            val animSet = AnimatorSet()
            val anim1 = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F).apply {
                duration = 500
            }
            val anim2 = ObjectAnimator.ofFloat(this, "alpha", 1F, 0F).apply {
                duration = 500
                startDelay = 800
            }
            animSet.playSequentially(anim1, anim2)
            animSet.start()
        }
    }

    /**
     * Puts the comment id as a string on the clipboard and shows a short toast.
     */
    private fun copyCommentText(comment: Comment) {
        itemView.run {
            ClipboardHelper.copyText(this.context, null, comment.id.toString())
            ToastUtils.show(context.getString(R.string.re), Toast.LENGTH_SHORT)
        }
    }

    /**
     * The guide appears only when the comment carries guide info, has publish status 0, and the
     * profile service agrees to show it at the comment position. A fresh guide view is built on
     * each such bind.
     */
    private fun bindEditProfileGuide(comment: Comment) {
        if (comment.guideInfo != null && comment.publishStatus == 0
            && ServiceFactory.getService(IEditProfileService::class.java).shouldShowGuide(IEditProfileService.GuidePosition.COMMENT_POST)) {

            val guideView = EditProfileGuideView(itemView.context)
            ServiceFactory.getService(IEditProfileService::class.java)
                .initEditProfileGuideView(guideView, IEditProfileService.GuidePosition.COMMENT_POST)
            itemView.findViewById<FrameLayout>(R.id.edit_profile_guide_layout)?.apply { this.visibility = View.VISIBLE }
            // Old children are cleared before the new guide is added, so a recycled row never
            // holds two guides.
            itemView.findViewById<FrameLayout>(R.id.edit_profile_guide_layout)?.removeAllViews()
            itemView.findViewById<FrameLayout>(R.id.edit_profile_guide_layout)?.addView(guideView)
        } else {
            // In every other case the container is emptied and hidden, so a guide from an earlier
            // comment does not carry over.
            itemView.findViewById<FrameLayout>(R.id.edit_profile_guide_layout)?.apply { this.removeAllViews() }
            itemView.findViewById<FrameLayout>(R.id.edit_profile_guide_layout)?.apply { this.visibility = View.GONE }
        }
    }

    /**
     * Shows a status line for statuses 1 and 2 and hides the info row. Any other status clears the
     * text and shows the info row again.
     */
    private fun bindPublishStatus(comment: Comment) {
        when (comment.publishStatus) {
            1 -> {
                itemView.requireViewById<SSTextView>(R.id.comment_publishstatus_tv).setText(R.string.qh)
                itemView.requireViewById<SSTextView>(R.id.comment_publishstatus_tv).visibility =
                    View.VISIBLE
                itemView.requireViewById<SSTextView>(R.id.comment_publishstatus_tv)
                    .setTextColor(Color.parseColor("#afb8bb"))
                infoHelper.setVisibility(View.GONE)
                // Status 1 leaves the row with no tap or long-press action. This overrides the
                // listeners that bindContent set just before.
                itemView.setOnClickListener(null)
                itemView.setOnLongClickListener(null)
            }
            2 -> {
                itemView.requireViewById<SSTextView>(R.id.comment_publishstatus_tv).setText(R.string.ac7)
                itemView.requireViewById<SSTextView>(R.id.comment_publishstatus_tv).visibility =
                    View.VISIBLE
                itemView.requireViewById<SSTextView>(R.id.comment_publishstatus_tv)
                    .setTextColor(Color.parseColor("#ff0072"))
                infoHelper.setVisibility(View.GONE)
                // Status 2 makes the row tap send the comment for review through the activity's
                // CommentViewModel, and disables the long-press menu.
                itemView.setOnClickListener {
                    itemView.context.findActivity()?.also { activity ->
                        ViewModelProviders.of(activity).get(CommentViewModel::class.java).reviewComment(
                            comment)
                    }
                }
                itemView.setOnLongClickListener(null)
            }
            else -> {
                itemView.requireViewById<SSTextView>(R.id.comment_publishstatus_tv).setText("")
                itemView.requireViewById<SSTextView>(R.id.comment_publishstatus_tv).visibility =
                    View.GONE
                infoHelper.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Returns true only when no like is throttled, an activity is found, and the view model
     * accepts the like. The caller updates the count and notifies other screens only on true.
     */
    fun performDig(comment: Comment): Boolean {
        if (isDiggInProgress) {
            return false
        }
        val activity = itemView.context.findActivity()
        if (activity == null || !ViewModelProviders.of(activity).get(CommentViewModel::class.java)
                .diggComment(comment)) {
            return false
        }
        isDiggInProgress = true
        // The selection shown is read from comment.isDigged as it stands after diggComment has
        // run. It is passed with true where bindDigView passes false.
        if (comment.isDigged) {
            itemView.requireViewById<DetailActionItemView>(R.id.dig_view).updateSelection(true, true)
        } else {
            itemView.requireViewById<DetailActionItemView>(R.id.dig_view).updateSelection(false, true)
        }
        itemView.requireViewById<DetailActionItemView>(R.id.dig_view).setText(
            CommentCountFormatter.format(
                AppInit.appContext, comment.diggCount))
        // onCommentUnbound runs here before the views change, and performDigAction calls
        // onCommentBound once the new state is shown.
        onCommentUnbound(comment)
        // The 500 ms throttle is released from a runnable posted on item_view.
        itemView.requireViewById<ConstraintLayout>(R.id.item_view).postDelayed({
            isDiggInProgress = false
        }, 500)
        return true
    }

    // Long-press menu: copy, delete or report, delete by the post owner and copy id.
    private fun showCommentMenu(comment: Comment, eventParamHelper: EventParamHelper): Boolean {
        // Without a context no menu is built, and false tells the long-press listener that the
        // press was not consumed.
        val context = itemView.context
        if (context != null) {
            val isOwn = isOwnComment(comment)

            val copyItem = ReactionAdapter.ReactionItem(
                VectorDrawableCompat.create(
                    context.resources,
                    R.drawable.asq,
                    null),
                R.string.c4)

            // For the user's own comment, entry 1 uses the active icon and string u0 and deletes
            // the comment. For anyone else's comment it uses the inactive icon and string cd and
            // reports the comment.
            val reportItem =
                    if (isOwn)
                        ReactionAdapter.ReactionItem(
                            ActionIconProvider.getActiveIcon(context), R.string.u0)
                    else
                        ReactionAdapter.ReactionItem(ActionIconProvider.getInactiveIcon(context),
                            R.string.cd)

            // The extra delete entry appears only on another user's comment whose isSentByAuthor
            // flag is true.
            val deleteItem = if (!isOwn && comment.isSentByAuthor) {
                ReactionAdapter.ReactionItem(ActionIconProvider.getActiveIcon(context), R.string.u0)
            } else null

            // The entry that copies the comment id appears only in debug mode with the
            // copy-comment-id setting turned on.
            val diggItem = if (GlobalState.debugMode
                && ServiceFactory.getService(LegacyTopicSettings::class.java).isCopyCommentIdEnabled()) {
                ReactionAdapter.ReactionItem(
                    VectorDrawableCompat.create(
                        context.resources,
                        R.drawable.asq,
                        null),
                    R.string.rf)
            } else null

            // The list always holds copy and report or delete, followed by the optional delete
            // entry and then the optional copy-id entry. This is why the click indices below are
            // positions in the list and not fixed actions.
            val list = ArrayList<ReactionAdapter.ReactionItem>()
            list.add(copyItem)
            list.add(reportItem)
            deleteItem?.run { list.add(this) }
            diggItem?.run { list.add(this) }

            val action = AlertDialog.Builder(context)
                .setAdapter(
                    ReactionAdapter(list.toTypedArray()),
                    DialogInterface.OnClickListener { _, idx ->
                        when (idx) {
                            // Position 0 always copies the comment content, not its id.
                            0 -> ClipboardHelper.copyText(context, null, comment.content)
                            1 -> if (isOwn) {
                                if (context.findActivity() != null) {
                                    deleteComment(comment, BuzzCommentDeleteDialogType.DELETE_SELF,
                                        eventParamHelper)
                                }
                            } else {
                                context.findActivity()?.also { activity ->
                                    ViewModelProviders.of(activity).get(CommentViewModel::class.java)
                                        .reportComment(comment, eventParamHelper)
                                }
                            }
                            // Position 2 is the delete entry when it is present. Otherwise it is
                            // the copy-id entry, which then moves up to this slot.
                            2 -> if (!isOwn && comment.isSentByAuthor) {
                                deleteComment(comment, BuzzCommentDeleteDialogType.DELETE_OTHER_USER,
                                    eventParamHelper)
                            } else {
                                copyCommentText(comment)
                            }
                            // Position 3 exists only when both optional entries were added, and it
                            // is always the copy-id entry.
                            3 -> {
                                copyCommentText(comment)
                            }
                        }
                    })
                .show()

            action.window?.setBackgroundDrawableResource(R.drawable.ue)
            // The dialog is 77.8% of the screen width. For example, a 1080 px screen gives
            // (1080*0.778).toInt() = 840 px.
            action.window?.setLayout((UIUtils.getScreenWidth(itemView.context) * 0.778).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
            return true
        }
        return false
    }

    /**
     * Looks up the hosting activity and sends the comment to its CommentViewModel.updateComment.
     * Nothing happens if no activity is found.
     */
    private fun deleteComment(
        comment: Comment, type: BuzzCommentDeleteDialogType, eventParamHelper: EventParamHelper
    ) {
        itemView.context.findActivity()?.also { activity ->
            val text = when (type) {
                BuzzCommentDeleteDialogType.NO -> 0
                BuzzCommentDeleteDialogType.DELETE_SELF -> R.string.aix
                BuzzCommentDeleteDialogType.DELETE_OTHER_USER -> R.string.gm
            }

            // The NO type maps to 0 and updates the comment straight away. The other types first
            // show a confirmation dialog with their own text, and update only when the user
            // confirms.
            if (text == 0) {
                ViewModelProviders.of(activity).get(CommentViewModel::class.java)
                    .updateComment(comment, eventParamHelper)
            } else {
                CommentDialogHelper.getInstance(AppInit.appContext).showDeleteConfirmDialog(activity, text,
                    DialogInterface.OnClickListener { _, _ ->
                        ViewModelProviders.of(activity).get(CommentViewModel::class.java)
                            .updateComment(comment, eventParamHelper)
                    })
            }
        }
    }

    /**
     * Decides what appears next to the name. For publish status 0, a tip from the comment's extra
     * takes priority, then the current user's own tag, then the tag for users that isOwner
     * accepts. When none applies, the group is hidden.
     */
    private fun bindTagGroup(comment: Comment, isOwner: (Long) -> Boolean) {
        if (comment.publishStatus != 0) {
            itemView.requireViewById<LinearLayout>(R.id.tag_group).visibility = View.GONE
            return
        }
        // Only the tip at index 0 of the comment's tip list is used. A null result falls through
        // to the text tags.
        val tipData = DimensionUtils.tipDataOf(comment.extra?.tipList, 0)
        if (tipData != null) {
            itemView.requireViewById<LinearLayout>(R.id.tag_group).visibility = View.VISIBLE
            itemView.requireViewById<TextView>(R.id.ss_tag).visibility = View.GONE
            // A tip with no icon still shows the tag group but hides the image, and bindTagUser is
            // not called.
            if (TextUtils.isEmpty(tipData.iconUrl)) {
                itemView.requireViewById<SSImageView>(R.id.tag_user_label).visibility = View.GONE
            } else {
                itemView.requireViewById<SSImageView>(R.id.tag_user_label).visibility = View.VISIBLE
                bindTagUser(comment.userId, tipData)
            }
        } else {
            // The signed-in user's own comments get tag l6 in colour gh, with drawable uo as the
            // background.
            if (comment.userId == SpipeData.instance().userId) {
                itemView.requireViewById<TextView>(R.id.ss_tag).run {
                    setTextColor(itemView.context.resources.getColor(R.color.gh))
                    visibility = View.VISIBLE
                    itemView.requireViewById<TextView>(R.id.ss_tag).setText(R.string.l6)
                    ViewCompat.setBackground(itemView.requireViewById<TextView>(R.id.ss_tag),
                        itemView.requireViewById<TextView>(R.id.ss_tag)
                            .context.resources.getDrawable(R.drawable.uo))
                    // 255 * 60 / 100 = 153, so the tag background is drawn at about 60% opacity.
                    itemView.requireViewById<TextView>(R.id.ss_tag)
                        .background.alpha = 255 * 60 / 100
                    itemView.requireViewById<LinearLayout>(R.id.tag_group).visibility = View.VISIBLE
                    itemView.requireViewById<SSImageView>(R.id.tag_user_label).visibility = View.GONE
                }
            } else {
                // Authors that isOwner accepts get tag qg in colour ga with background up, and the
                // same 60% opacity.
                if (isOwner(comment.userId)) {
                    itemView.requireViewById<TextView>(R.id.ss_tag).run {
                        setTextColor(itemView.context.resources.getColor(R.color.ga))
                        visibility = View.VISIBLE
                        itemView.requireViewById<TextView>(R.id.ss_tag).setText(R.string.qg)
                        ViewCompat.setBackground(itemView.requireViewById<TextView>(R.id.ss_tag),
                            itemView.requireViewById<TextView>(R.id.ss_tag)
                                .context.resources.getDrawable(R.drawable.up))
                        itemView.requireViewById<TextView>(R.id.ss_tag)
                            .background.alpha = 255 * 60 / 100
                        itemView.requireViewById<LinearLayout>(R.id.tag_group).visibility = View.VISIBLE
                        itemView.requireViewById<SSImageView>(R.id.tag_user_label).visibility = View.GONE
                    }
                } else {
                    itemView.requireViewById<TextView>(R.id.ss_tag).visibility = View.GONE
                    itemView.requireViewById<LinearLayout>(R.id.tag_group).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Registers the content view with the source's impression manager under its group, using an
     * entry built from the comment and the source's extra data. Rows that are not in publish
     * status 0, or that have no source, are not tracked.
     */
    private fun reportImpression(
        impressionSource: ImpressionSource?,
        comment: Comment,
        impressionView: ImpressionCallback
    ) {
        if (comment.publishStatus != 0) {
            return
        }
        impressionSource?.also { src ->
            src.impressionManager.bindMonitor(
                src.impressionGroup,
                CommentImpressionHelper.build(comment, src.impressionExtra),
                impressionView)
        }
    }

    /**
     * Loads the tip icon and sets its width with TipLayoutUtils.calcWidth. A tap on the icon opens
     * a popup only when the tip has hint text.
     */
    private fun bindTagUser(userId: Long, tipData: TipData) {
        if (TextUtils.isEmpty(tipData.iconUrl)) {
            itemView.requireViewById<SSImageView>(R.id.tag_user_label).setImageDrawable(null)
        } else {
            itemView.requireViewById<SSImageView>(R.id.tag_user_label).let {
                it.layoutParams?.run {
                    width = TipLayoutUtils.calcWidth(16, tipData)
                }
            }
            itemView.requireViewById<SSImageView>(R.id.tag_user_label).loadImage(tipData.iconUrl)
            itemView.requireViewById<SSImageView>(R.id.tag_user_label).setOnClickListener(object: DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v != null) {
                        if (!tipData.hintText.isNullOrEmpty()) {
                            TipPopupWindow(itemView.requireViewById<SSImageView>(R.id.tag_user_label).context).run {
                                // When the popup shows and the tip has search data, that data is
                                // passed to the super topic browser route and the popup is
                                // dismissed.
                                setOnShowAction {
                                    if (!tipData.searchData.isNullOrEmpty()) {
                                        RouterManager.open(
                                            "//supertopic/browser",
                                            itemView.requireViewById<SSImageView>(R.id.tag_user_label).context
                                        ) { bundle ->
                                            bundle.putString(
                                                "extra_search_data",
                                                tipData.searchData
                                            )
                                        }
                                        dismiss()
                                    }
                                }
                                bindData(tipData)
                                // The click event sends the author's id and the tip's label type,
                                // with -1 when the label type is null.
                                showAt(itemView.requireViewById<SSImageView>(R.id.tag_user_label)) {
                                    EventDispatcher.sendEvent(
                                        BuzzEvents.IconClick(
                                            userId,
                                            tipData.labelType ?: -1)
                                    )
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows the current like state without animation and sets up the like tap. The count is shown
     * in dig_count and the label of dig_view is cleared.
     */
    private fun bindDigView(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        isOwner: Boolean
    ) {
        itemView.requireViewById<DetailActionItemView>(R.id.dig_view)
            .updateSelection(comment.isDigged, false)
        itemView.requireViewById<DetailActionItemView>(R.id.dig_view).setText("")
        itemView.requireViewById<TextView>(R.id.dig_count).apply {
            this.isSelected = comment.isDigged
        }
        itemView.requireViewById<TextView>(R.id.dig_count).apply {
            setDigCountSelected(this.isSelected)
        }

        itemView.requireViewById<TextView>(R.id.dig_count).run {
            // A count of 0 shows no text, not "0".
            if (comment.diggCount != 0) {
                text = CommentCountFormatter.format(
                    AppInit.appContext, comment.diggCount)
            } else {
                text = ""
            }
        }

        itemView.requireViewById<LinearLayout>(R.id.digg_layout)
            .setOnClickListener {
                // The like event is sent only when the comment is not liked yet, and it is sent
                // before the login check, so a tap that ends at the login step is still counted.
                if (comment.isDigged == false) {
                    eventParamHelper.addParam("comment_relation_label", RelationshipViewUtils.getRelationLabel(comment.relationship))
                    CommentDigEvent(comment, eventParamHelper).send()
                }
                // When SettingsStorage.commit() returns true, the like goes through
                // AccountHelper.login on the current FragmentActivity, and the relation event and
                // the like run in its callback. If the current activity is not a FragmentActivity,
                // nothing happens.
                if (ServiceFactory.getService(SettingsStorage::class.java).commit()) {
                    val c = AppData.inst().currentActivity as? FragmentActivity
                    c?.run {
                        AccountHelper.login(this, "comment like button") {
                            eventParamHelper.addParam("comment_relation_label", RelationshipViewUtils.getRelationLabel(comment.relationship))
                            CommentRelationEvent(comment, eventParamHelper).send()
                            performDigAction(comment, eventParamHelper, isOwner)
                        }
                    }
                } else {
                    performDigAction(comment, eventParamHelper, isOwner)
                }
            }
    }

    /**
     * Runs the like. Only if performDig accepted it, refreshes the count and colour, mirrors the
     * like into diggStatus when isOwner is true, re-checks the author like label, and posts
     * DiggChanged on the EventBus so other screens can update.
     */
    private fun performDigAction(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        isOwner: Boolean
    ) {
        if (performDig(comment)) {
            // performDig wrote the count into the label of dig_view. That label is cleared here so
            // the count shows only in dig_count, just as it does after bindDigView.
            itemView.requireViewById<DetailActionItemView>(R.id.dig_view).setText("")
            val count = comment.diggCount
            itemView.requireViewById<TextView>(R.id.dig_count).apply {
                this.isSelected = comment.isDigged
            }
            itemView.requireViewById<TextView>(R.id.dig_count).run {
                if (count != 0) {
                    text = CommentCountFormatter.format(
                        AppInit.appContext, count)
                } else {
                    text = ""
                }
            }

            if (isOwner) {
                if (comment.isDigged) {
                    // When isOwner is true, diggStatus mirrors isDigged: 1 when the comment is
                    // liked, 0 when it is not.
                    comment.diggStatus = 1
                } else {
                    comment.diggStatus = 0
                }
            }
            this.bindAuthorDig(comment, eventParamHelper)
            itemView.requireViewById<TextView>(R.id.dig_count).apply {
                setDigCountSelected(this.isSelected)
            }
            this.onCommentBound(comment)
            // The event carries the group, item and comment ids along with the new like state and
            // count. Its last argument is true.
            EventBus.getDefault().post(BuzzEvent.DiggChanged(
                comment.groupId,
                comment.itemId,
                comment.id,
                comment.isDigged,
                comment.diggCount,
                true
            ))
        }
    }

    /**
     * Binds the info row and routes its reply button to the same itemClick as a row tap, after
     * tagging the helper with click_reply_position. Its delete button always uses the self-delete
     * confirmation.
     */
    private fun bindActions(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        isOwn: Boolean,
        showFullTime: Boolean,
        itemClick: (Comment) -> Unit
    ) {
        infoHelper.bindComment(comment, isOwn, showFullTime)
        infoHelper.setReplyClickListener {
            eventParamHelper.addParam("click_reply_position", "reply_button")
            itemClick(comment)
        }
        infoHelper.setDeleteClickListener {
            this.deleteComment(comment, BuzzCommentDeleteDialogType.DELETE_SELF,
                eventParamHelper)
        }
    }

    /**
     * Hook for subclasses. performDigAction calls it after the like state is shown again, and it
     * does nothing here.
     */
    open fun onCommentBound(item: Comment) {}

    /**
     * Hook for subclasses. performDig calls it before the like views change, and it does nothing
     * here.
     */
    open fun onCommentUnbound(item: Comment) {}

    /**
     * Shows the author_dig label when authorDigType is 1, and then sends a CommentEvent through
     * sendEventIfChanged, keyed by the comment id as a string. Any other value hides the label and
     * sends nothing.
     */
    private fun bindAuthorDig(item: Comment, eventParamHelper: EventParamHelper) {
        itemView.let {
            if (item.authorDigType == 1) {
                it.requireViewById<SSTextView>(R.id.author_dig).visibility = View.VISIBLE
                itemView.context.findActivity()?.let { activity ->
                    sendEventIfChanged(CommentEvent(item, eventParamHelper), activity,
                        item.id.toString(), true)
                }
            } else {
                it.requireViewById<SSTextView>(R.id.author_dig).visibility = View.GONE
            }
        }
    }
}
