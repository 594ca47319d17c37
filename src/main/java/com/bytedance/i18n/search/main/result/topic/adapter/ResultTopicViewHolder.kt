/*
 * Renders a search-correction hint row. Type 1 shows one recommendation text, and type 3 shows two
 * forced-correction texts. In each text, part of a span's parsed HTML is clickable. A click sets
 * the activity-scoped SearchViewModel's keyword to "correcting", publishes CorrectionParams with
 * the span keyword, a link code (1 recommend, 2 instead, 3 show result) and the correction type,
 * then sends a click event. Every bind sends a show event and also stores the ids and view model
 * that later clicks rely on.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.model.SearchBuzzResponse
import com.ss.android.buzz.event.BuzzEvents.SearchCorrectingClick
import com.ss.android.buzz.event.BuzzEvents.SearchCorrectingShow
import com.ss.android.buzz.event.send
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.model.BuzzCorrection
import com.ss.android.buzz.model.BuzzCorrectionSpan
import com.ss.android.buzz.model.CorrectionParams
import id.co.quavinia.R

/**
 * Shows the search correction hint: a single recommendation or the forced-correction links.
 */
class ResultTopicViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes construction throw if the inflated layout lacks any of these ids.
     */
    val forceShowResult = view.findViewById<TextView>(R.id.force_show_result)!!
    val forceInstead = view.findViewById<TextView>(R.id.force_instead)!!
    val recommendText = view.findViewById<TextView>(R.id.recommend_text)!!
    val divider = view.findViewById<View>(R.id.divider)!!

    /**
     * Stays null when no activity is found; clicks then still send events but publish nothing.
     */
    private var viewModel: SearchViewModel? = null

    /**
     * Copied from searchId and imprId on each bind and reused by both show and click events.
     */
    private var itemId: Long = 0
    private var groupId: Long = 0

    fun bind(data: SearchBuzzResponse) {
        divider.visibility = View.VISIBLE
        itemId = data.searchId
        groupId = data.imprId
        // Scoping the provider to the activity gives every holder in that activity the same
        // SearchViewModel instance.
        view.context?.findActivity()?.let {
            viewModel = ViewModelProvider(it).get(SearchViewModel::class.java)
        }
        // Type codes other than 1 and 3 change no text or visibility, so the row keeps whatever an
        // earlier bind set.
        data.data?.run {
            // 1: recommendation, 3: forced correction
            when (type) {
                1 -> bindRecommend(this)
                3 -> bindCorrectionLinks(this)
            }
        }
        // Fires on every bind, so a row that scrolls back into view reports again.
        reportCorrectingShow(data)
    }

    /**
     * Maps type codes to event labels: for example 3 gives "enforce", while 0, 2, null and unknown
     * codes all give an empty string.
     */
    private fun typeToString(type: Int?): String {
        return when(type){
            0 -> ""
            1 -> "propose"
            2 -> ""
            3 -> "enforce"
            else -> ""
        }
    }

    private fun reportCorrectingShow(data: SearchBuzzResponse) {
        SearchCorrectingShow().apply {
            correctingType = typeToString(data.data?.type)
            searchId = itemId
            imprId = groupId
        }.send()
    }

    private fun bindCorrectionLinks(data: BuzzCorrection) {
        forceShowResult.visibility = View.VISIBLE
        forceInstead.visibility = View.VISIBLE
        recommendText.visibility = View.GONE

        // Span type 1 fills forceInstead and type 2 fills forceShowResult. Other span types are
        // skipped, so a view with no matching span stays empty.
        forceInstead.text = ""
        // Clearing first stops a recycled row from showing text from its previous item.
        forceShowResult.text = ""
        // If several spans share a type, the last one wins, because each bind overwrites the text.
        data.spans?.forEach {
            when (it.type) {
                1 -> forceInstead.bindSpannableLink(it) {
                    viewModel?.keyword = "correcting"
                    viewModel?.publishInfo(CorrectionParams(it.keyword, 2, data.type))
                    reportClickEvent(data, "organic")
                }

                2 -> forceShowResult.bindSpannableLink(it) {
                    viewModel?.keyword = "correcting"
                    viewModel?.publishInfo(CorrectionParams(it.keyword, 3, data.type))
                    reportClickEvent(data, "correcting")
                }
                else -> Unit
            }
        }
    }

    private fun bindRecommend(data: BuzzCorrection) {
        forceShowResult.visibility = View.GONE
        forceInstead.visibility = View.GONE
        recommendText.visibility = View.VISIBLE
        recommendText.text = ""
        // Only the first span is used; without spans the text stays empty.
        data.spans?.getOrNull(0)?.let {
            recommendText.bindSpannableLink(it) {
                viewModel?.keyword = "correcting"
                viewModel?.publishInfo(CorrectionParams(it.keyword, 1, data.type))
                reportClickEvent(data, "correcting")
            }
        }
    }

    private fun reportClickEvent(data: BuzzCorrection, type: String) {
        SearchCorrectingClick().apply {
            correctingType = typeToString(data.type)
            clickType = type
            searchId = itemId
            imprId = groupId
        }.send()
    }

    private fun TextView.bindSpannableLink(buzzCorrection: BuzzCorrectionSpan, action: () -> Unit) {
        try {
            // start and end index into the parsed text, not into the raw HTML markup.
            val spable = SpannableString(Html.fromHtml(buzzCorrection.text))
            // setSpan throws when the range falls outside the text, which the catch below handles.
            spable.setSpan(
                    RunnableClickableSpan(action),
                    buzzCorrection.start,
                    buzzCorrection.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            text = spable
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(view.context, R.color.x9)
        } catch (e: Exception) {
            // On any failure the text keeps its earlier value, and params with an empty keyword,
            // code 3 and type -1 are published.
            viewModel?.publishInfo(CorrectionParams("", 3, -1))
        }
    }
}
