/*
 * Shows a search-correction card and turns its correction spans into tappable text. bind stores
 * the card's ids, picks a layout by correction type (1 shows one recommendation line, 3 shows two
 * option lines), then sends an impression event. Each tappable range comes from bindClickableText,
 * whose click lambda publishes an action and CorrectionParams to the SearchViewModel and sends a
 * click event. groupId and imprId are shared state: bind writes them and both event methods read
 * them, so a click reports the ids of the card bound last.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.topic.view

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.model.TopicCard
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.model.BuzzCorrection
import com.ss.android.buzz.model.BuzzCorrectionSpan
import com.ss.android.buzz.model.CorrectionParams
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.safeGet
import id.co.quavinia.R

class TopicCardViewHolder(itemView: View, viewModelV2: SearchViewModel) : FeedViewHolder<TopicCard>(itemView) {
    private val itemView = itemView

    val viewModel = viewModelV2

    /**
     * requireViewById throws if the inflated layout lacks an id, so a mismatched layout fails when
     * the holder is built, not during bind.
     */
    private val forceShowResult: TextView = itemView.requireViewById(R.id.force_show_result)
    private val forceInstead: TextView = itemView.requireViewById(R.id.force_instead)
    private val recommendText: TextView = itemView.requireViewById(R.id.recommend_text)
    private val divider: View = itemView.requireViewById(R.id.divider)

    /**
     * Ids of the card bound last, read by both event methods; zero until the first bind.
     */
    private var groupId: Long = 0
    private var imprId: Long = 0

    fun bind(data: TopicCard) {
        applyMargins()

        // Set before reportCardImpression runs, since the impression event reads these fields.
        imprId = data.impr_Id.toLong()
        groupId = data.groupId

        val correction = data.correction

        if (correction != null) {
            // Any other type, or a null correction, leaves the three text views as the previous
            // bind left them; the impression is still sent, with an empty correcting type.
            when(correction.type) {
                1 -> {
                    showRecommendOnly(correction)
                }
                3 -> {
                    showCorrectionOptions(correction)
                }
            }
        }


        reportCardImpression(data)
    }

    private fun applyMargins() {
        // hide the divider
        divider.visibility = View.GONE

        // With no context the margins stay as they are; otherwise both views get 6 dp converted to
        // pixels and truncated by toInt.
        context?.let { ctx: Context ->
            val recommendTextParams = recommendText.layoutParams as? ViewGroup.MarginLayoutParams
            recommendTextParams?.bottomMargin = DimenUtils.dpToPx(ctx, 6).toInt()
            recommendText.layoutParams = recommendTextParams

            val forceInsterParams = forceInstead.layoutParams as? ViewGroup.MarginLayoutParams
            forceInsterParams?.bottomMargin = DimenUtils.dpToPx(ctx, 6).toInt()
            forceInstead.layoutParams = forceInsterParams
        }
    }

    private fun showRecommendOnly(correction: BuzzCorrection) {
        forceShowResult.visibility = View.GONE
        forceInstead.visibility = View.GONE

        recommendText.visibility = View.VISIBLE

        // Cleared first, so a correction without spans shows an empty line instead of old text.
        recommendText.text = ""
        correction.spans?.safeGet(0)?.also { span ->
            bindClickableText(recommendText, span) {
                viewModel.publishAction("correcting")
                viewModel.publishInfo(CorrectionParams(
                    correctionQuery = span.query,
                    correctionType = 1,
                    queryId = correction.type
                ))
                reportCorrectionClick(correction, eventName = "correcting")
            }
        }
    }

    private fun showCorrectionOptions(correction: BuzzCorrection) {
        forceShowResult.visibility = View.VISIBLE
        forceInstead.visibility = View.VISIBLE

        recommendText.visibility = View.GONE

        forceShowResult.text = ""
        forceInstead.text = ""
        // Span type 2 fills forceShowResult with correctionType 3; type 1 fills forceInstead with
        // correctionType 2 and an "organic" click position. Other types are skipped, and a later
        // span of the same type replaces the earlier text.
        correction.spans?.forEach { span: BuzzCorrectionSpan ->
            when (span.type) {
                2 -> {
                    bindClickableText(forceShowResult, span) {
                        viewModel.publishAction("correcting")
                        viewModel.publishInfo(CorrectionParams(
                            correctionQuery = span.query,
                            correctionType = 3,
                            queryId = correction.type
                        ))
                        reportCorrectionClick(correction, "correcting")
                    }
                }
                1 -> {
                    bindClickableText(forceInstead, span) {
                        viewModel.publishAction("correcting")
                        viewModel.publishInfo(CorrectionParams(
                            correctionQuery = span.query,
                            correctionType = 2,
                            queryId = correction.type
                        ))
                        reportCorrectionClick(correction, "organic")
                    }
                }
            }
        }
    }

    private fun reportCorrectionClick(correction: BuzzCorrection, eventName: String) {
        BuzzEvents.SearchCorrectingClick().apply {
            correctingType = correctionTypeName(correction.type)
            position = eventName
            searchIdStr = groupId
            enterIdStr = imprId
        }.also { send(it) }
    }

    private fun reportCardImpression(data: TopicCard) {
        BuzzEvents.SearchCorrectingShow().apply {
            correctingType = correctionTypeName(data.correction?.type)
            searchIdStr = groupId
            enterIdStr = imprId
        }.also { send(it) }
    }

    /**
     * 1 gives "propose", 3 gives "enforce", and null or any other value gives an empty string.
     */
    private fun correctionTypeName(correctionType: Int?) = when (correctionType) {
        1 -> "propose"
        3 -> "enforce"
        else -> ""
    }

    private fun bindClickableText(view: TextView, span: BuzzCorrectionSpan, runnable: () -> Unit) {
        try {
            // The clickable range is set on the rendered text, so start and end count visible
            // characters, not markup: "<b>abc</b>" renders as "abc", so start 0 and end 3 cover it
            // all, while end 10 makes setSpan throw and lands in the catch.
            val spanned = SpannableString(Html.fromHtml(span.text)).apply {
                setSpan(
                    RunnableClickableSpan(runnable),
                    span.start,
                    span.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            view.apply {
                text = spanned
                // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan;
                // the highlight color tints the span while it is pressed.
                movementMethod = LinkMovementMethod.getInstance()
                setHighlightColor(ContextCompat.getColor(itemView.context, R.color.x9))
            }
        } catch (e: Exception) {
            // On any failure the view's text, and with it any click action, is cleared. A
            // CorrectionParams with an empty query, type 3 and queryId -1 is published instead.
            view.text = ""
            viewModel.publishInfo(CorrectionParams(
                correctionQuery = "",
                correctionType = 3,
                queryId = -1
            ))
        }
    }
}
