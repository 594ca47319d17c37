/*
 * Renders one comment card for an article and reports its clicks and impressions. The constructor
 * inflates the layout and sets a fixed 157-unit width. bindArticle then attaches a debounced click
 * handler that opens the detail page and sends PkGroupClickEvent, and a visibility observer that
 * sends PkGroupImpressionEvent. It also fills the background, avatar, name and text from the
 * model's pkValue and fields. Both events carry the same group, media, topic and class values,
 * plus an extra map holding impr_id copied from the event-param helper.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner as v
import com.bytedance.i18n.business.trends.feed.card.event.PkGroupClickEvent
import com.bytedance.i18n.business.trends.feed.card.event.PkGroupImpressionEvent
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.EventParamCopier
import com.ss.android.buzz.event.send
import com.ss.android.buzz.util.extensions.createAbsCardModel
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.dp2px
import id.co.quavinia.R

@SuppressLint("ViewConstructor")
class CommentCardView(
    context: Context, val eventParamHelper: EventParamHelper, val lifecycleOwner: v,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : SimpleImpressionLinearLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.o2, this)
        val layoutParams = LinearLayout.LayoutParams(
            157.dp2px(context).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the right margin is non-zero: 4, converted by dp2px.
        layoutParams.setMargins(0, 0, 4.dp2px(context).toInt(), 0)
        this.layoutParams = layoutParams
        orientation = VERTICAL
    }


    fun bindArticle(articleModel: ArticleModel) {

        val pkValue = articleModel.pkValue
        // The listener is replaced on each bind, so a recycled card opens the model it was last
        // bound to rather than an earlier one.
        setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEBOUNCE_INTERVAL) {
            override fun doClick(it: View?) {
                if (it == null) return
                val feedCard = articleModel.createAbsCardModel()
                feedCard.openDetailFromFeedItem(context, eventParamHelper, null)
                // A null mediaId or topic id becomes 0 in the event, so a missing value cannot be
                // told apart from a real 0.
                PkGroupClickEvent(
                    articleModel.groupId,
                    articleModel.mediaId ?: 0,
                    articleModel.topic?.id ?: 0,
                    articleModel.articleClass
                ).also{ clickEvent->
                    val extJson = LinkedHashMap<String,Any>()
                    // The copier is given -1024L as the default for impr_id. The filled map goes
                    // to extractJsonStrings before send.
                    EventParamCopier.copyLongParam(
                        from = eventParamHelper,
                        to = extJson,
                        key = "impr_id",
                        defaultValue = -1024L
                    )
                    clickEvent.extractJsonStrings(extJson)
                }.send()
            }
        })

        // The event is built only when the callback reports true; a false callback sends nothing.
        observeVisibility { visibile ->
            if (visibile) {
                PkGroupImpressionEvent(
                    articleModel.groupId,
                    articleModel.mediaId ?: 0,
                    articleModel.topic?.id ?: 0,
                    articleModel.articleClass
                ).also { event ->
                    val extJson = LinkedHashMap<String,Any>()
                    EventParamCopier.copyLongParam(
                        from = eventParamHelper,
                        to = extJson,
                        key = "impr_id",
                        defaultValue = -1024L
                    )
                    event.extractJsonStrings(extJson)
                }.also{
                    // This goes through sendEventIfChanged, with the lifecycle owner and the item
                    // id as a string key, instead of the plain send used on click.
                    it.sendEventIfChanged(lifecycleOwner, articleModel.itemId.toString())
                }
            }
        }

        // the pk side picks the card background
        background = when (pkValue) {
            // A pkValue of 1 and any value other than 2, including 0 or negatives, get the same
            // background; only 2 differs.
            1 -> {
                DimenUtils.getDrawable(context.resources, R.drawable.uy)
            }
            2 -> {
                DimenUtils.getDrawable(context.resources, R.drawable.ui)
            }
            else -> {
                DimenUtils.getDrawable(context.resources, R.drawable.uy)
            }
        }
        // Each !! throws if the inflated layout lacks that id. An empty richTitle falls back to
        // title, and a missing user shows an empty name.
        findViewById<PKCommentAvatarView>(R.id.iv_avatar)!!.bindArticle(articleModel)
        findViewById<SSTextView>(R.id.tv_username)!!.text = articleModel.user?.name ?: ""
        findViewById<SSTextView>(R.id.tv_comment_content)!!.text = if (articleModel.richTitle.isEmpty()) articleModel.title else articleModel.richTitle
    }

}
