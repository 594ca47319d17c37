/*
 * Custom view that builds one row per comment, showing the avatar, the author name in bold and
 * colour followed by the text, an optional media icon with a label, and a dig control.
 * showComments clears the old rows, binds an impression for each comment and calls bindComment,
 * which inflates and fills a row. Taps are sent as events on a private ActionBus to two consumers,
 * which are registered only while the view is attached. bindDigState redraws the dig state from
 * the comment object, both at bind time and from the callback sent with a dig event.
 */
package com.ss.android.buzz.card.comment.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.article.common.impression.ImpressionInfo
import com.bytedance.i18n.action.ActionBus
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.mediarepost.model.CommentHelperParams
import com.bytedance.i18n.business.service.mediarepost.model.CommentLoginParams
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.DisplayConfig
import com.ss.android.buzz.card.comment.consumer.CommentActionConsumer
import com.ss.android.buzz.card.comment.consumer.CommentLikeConsumer
import com.ss.android.buzz.card.comment.model.CommentImpression
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.buzz.section.interactionbar.label.ActionBarDrawables
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.text.span.SSImageSpan
import com.ss.android.textformat.TextFormatService
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import org.json.JSONObject

/**
 * Shows the hot comments of a feed item.
 */
class BuzzFeedCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : com.bytedance.article.common.impression.ImpressionLinearLayout(context, attrs, defStyle) {
    private val eventBus = ActionBus()

    private val hotCommentCard: CommentActionConsumer = CommentActionConsumer(context)
    private val commentConsumer = CommentLikeConsumer(context)
    private val impressionParams = ImpressionParams()

    /**
     * Registration is paired with unregistration in onDetachedFromWindow, so the consumers are
     * held only while the view is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        eventBus.register(CommentHelperParams::class.java, hotCommentCard)
        eventBus.register(CommentLoginParams::class.java, commentConsumer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventBus.unregister(CommentHelperParams::class.java, hotCommentCard)
        eventBus.unregister(CommentLoginParams::class.java, commentConsumer)
    }

    /**
     * Sets only the top margin: 12dp when the action bar style key is exactly "item_num_5",
     * otherwise 8dp. The left, right and bottom margins are kept. The cast relies on the row
     * having been inflated with this layout as its parent.
     */
    private fun setHotCommentMargin(view: View){
        (view.layoutParams as LinearLayout.LayoutParams).setMargins(
            (view.layoutParams as LinearLayout.LayoutParams).leftMargin,
            DimenUtils.dpToPx(
                if (ActionBarDrawables.getStyleKey() == "item_num_5")
                    12 else 8).toInt(),
            (view.layoutParams as LinearLayout.LayoutParams).rightMargin,
            (view.layoutParams as LinearLayout.LayoutParams).bottomMargin)
    }

    private fun bindComment(comment: Comment2, cardContext: EventParamHelper?) {
        var view = LayoutInflater.from(context).inflate(R.layout.buzz_feed_comment_item, this, false)
        setHotCommentMargin(view)
        val authorView: AvatarView = view.findViewById(R.id.hot_comment_author)!!
        val contentView: SSTextView = view.findViewById(R.id.hot_comment_content)!!
        val digIcon: DetailActionItemView = view.findViewById(R.id.hot_comment_dig)!!
        val digCountTextView: SSTextView = view.findViewById(R.id.hot_comment_dig_count)!!
        val digClickView = view.findViewById<View>(R.id.dig_click_view)!!
        // A userDigg equal to 1 counts as already liked, and any other value is shown as not
        // liked.
        val isDigg = comment.userDigg == 1
        val displayConfig = ServiceFactory.getService(DisplayConfig::class.java)
        // A priority of 0 picks the first pair of dig icons, and any other value picks the second.
        if (displayConfig.priority == 0) {
            digIcon.setIconSize(R.drawable.ic_comment_dig_style1, R.drawable.ic_comment_dig_style1_alt)
        } else {
            digIcon.setIconSize(R.drawable.ic_comment_dig_style2, R.drawable.ic_comment_dig_style2_alt)
        }
        digIcon.isSelected = isDigg
        digCountTextView.isSelected = isDigg

        authorView.avatarIcon.imageLoader().placeholder(R.drawable.ic_avatar_placeholder).load(comment.userAvatar)
        // For example, userName "Ana" and text "hi" give "Ana: hi", which is seven characters
        // long. Every span index below is measured against this string.
        var contentStr = "${comment.userName}:" + " " + "${comment.text}"
        val spanContentStr = SpannableStringBuilder(contentStr)
        // Only the first image in the list is marked, with a GIF or image icon chosen by isGif.
        comment.imageList?.firstOrNull()?.let { image ->
            val hint: String
            val drawable = if (image.isGif) {
                hint = resources.getString(R.string.comment_media_label_gif)
                VectorDrawableCompat.create(resources, R.drawable.ic_comment_media_gif, null)
            } else {
                hint = resources.getString(R.string.comment_media_label_image)
                VectorDrawableCompat.create(resources, R.drawable.ic_comment_media_image, null)
            }
            var width = DimensionUtils.dip2Px(16, context).toInt()
            drawable?.setBounds(0, 0, width, width)
            var topPadding = DimensionUtils.dip2Px(2, context).toInt()
            var bottomPadding = DimensionUtils.dip2Px(2, context).toInt()
            var ssImageSpan = SSImageSpan(drawable!!)
            ssImageSpan.setTopPadding(topPadding)
            ssImageSpan.setBottomPadding(bottomPadding)
            // The appended "image" text is drawn as the media icon, followed by the coloured label
            spanContentStr.append("image")
            // The icon span covers exactly the five characters of "image". With "Ana: hi" it spans
            // 7 to 12, and the label span then runs from 12 to 12 plus the label length.
            spanContentStr.setSpan(
                ssImageSpan,
                contentStr.length,
                contentStr.length + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanContentStr.append(hint)
            spanContentStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#175199")),
                contentStr.length + 5,
                contentStr.length + 5 + hint.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Receives both the plain content string and the span builder. The name spans are set
        // after this call and are still measured from index 0.
        val textFormatService = ServiceFactory.getService(TextFormatService::class.java)
        textFormatService.format(
            context,
            contentStr,
            spanContentStr,
            DimensionUtils.dip2Px(14, context).toInt(),
            true
        )
        // The colour and bold spans both cover the name plus its colon, which is 0 to 4 for
        // "Ana:".
        spanContentStr.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.comment_user_name)),
            0,
            "${comment.userName}:".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spanContentStr.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),
            0,
            "${comment.userName}:".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (GlobalState.enableTranslation) {
            contentView.setTranslationEnable(true)
        }
        contentView.text = spanContentStr
        bindDigState(digIcon, digCountTextView, comment)
        addView(view)
        // A tap on the dig area sends a like event. A tap anywhere else on the row sends a comment
        // event carrying the card parameters under the source name BuzzFeedCommentView.
        digClickView.setOnClickListener(DigClickListener(comment, cardContext, digIcon, digCountTextView))
        view.setOnClickListener {
            eventBus.dispatch(CommentHelperParams(comment, EventParamHelper(cardContext, "BuzzFeedCommentView")))
        }
    }

    /**
     * A count of zero or below is made INVISIBLE rather than GONE, so the row keeps the space
     * taken by the count.
     */
    private fun bindDigState(digIcon: DetailActionItemView, digCountTextView: SSTextView, comment: Comment2) {
        val isDigg = comment.userDigg == 1
        digCountTextView.visibility =
            if (comment.diggCount <= 0) View.INVISIBLE else View.VISIBLE
        digCountTextView.text = AppViewUtils.formatCount(context, comment.diggCount)
        digIcon.isSelected = isDigg
        digCountTextView.isSelected = isDigg
    }

    fun showComments(
        comments: List<Comment2>,
        cardContext: EventParamHelper?,
        impressionManager: ImpressionBase
    ) {
        // Old rows are removed first, so rebinding replaces rows rather than appending them. An
        // empty list hides the view, but a non-empty list does not make it visible again here;
        // HotCommentCard does that before calling.
        removeAllViews()
        if (comments.isEmpty()) {
            visibility = View.GONE
        } else {
            for (comment in comments) {
                // Missing card parameters fall back to an empty topic id and an impression id of
                // 0. Each comment's impression is bound against this whole view before its row is
                // added.
                val topicId = cardContext?.getString("topic_id") ?: ""
                val imprId = cardContext?.getLong("impr_id", 0L) ?: 0L

                impressionManager.bindImpression(
                    impressionParams,
                    CommentImpression(
                        comment,
                        topicId,
                        imprId),
                    this)

                bindComment(comment, cardContext)
            }
        }
    }

    /**
     * Holds the comment and the two views of one row, so the dig callback redraws only that row.
     */
    inner class DigClickListener(
        private val comment: Comment2,
        private val cardContext: EventParamHelper?,
        private val digIcon: DetailActionItemView,
        private val digCountTextView: SSTextView) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A logged-in user cannot like their own comment: they see a toast and no event is
            // sent.
            if (SpipeData.instance().isLogin() && SpipeData.instance().getUserId() == comment.userId) {
                ToastUtils.show(R.string.comment_dig_own_not_allowed, Toast.LENGTH_SHORT)
                return
            }
            eventBus.dispatch(
                CommentLoginParams(
                    comment,
                    EventParamHelper(cardContext, "BuzzFeedCommentView")
                ) {
                    bindDigState(digIcon, digCountTextView, comment)
                }
            )
        }
    }

    /**
     * Shared by all rows. extraJson builds a new empty object on every read, while the type 20 and
     * the name are fixed.
     */
    class ImpressionParams(): ImpressionInfo {
        override val extraJson: JSONObject
            get() = JSONObject()

        override val impressionType: Int
            get() = 20

        override val impressionName: String
            get() = "comment_impr"

    }
}
