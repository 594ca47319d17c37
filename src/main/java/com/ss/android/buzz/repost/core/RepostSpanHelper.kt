/*
 * Turns comment text plus a list of rich span descriptions into styled, clickable text. The
 * content is first passed through TextFormatService at a 14dp size. Span items are then applied in
 * list order. Types 1, 2 and 5 get a color span and a click span over their range, and a type 5
 * range preceded by two slashes also gets an icon and bold text. Every other type gets a link icon
 * and a click span. Ranges that start past the end of the text are skipped, and ends are clamped
 * to the text length.
 */
package com.ss.android.buzz.repost.core

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.richspan.RichSpanClickable
import com.ss.android.buzz.richspan.SeeMoreSpan
import com.ss.android.textformat.TextFormatService
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

object RepostSpanHelper {
    // A type 5 span directly preceded by "//" in the text
    fun hasSlashPrefix(item: RichSpan.RichSpanItem, i: Int, ssb: SpannableStringBuilder) =
        item.type == 5 && (i >= 2) && (i + 1 < ssb.length) && (ssb[i - 2] == '/' && ssb[i - 1] == '/')

    /**
     * Span offsets index into the formatted result, not the raw content. A null list returns the
     * formatted text with no spans added.
     */
    fun buildRichText(context: Context, content: String, list: List<RichSpan.RichSpanItem>?): SpannableStringBuilder {
        val result = ServiceFactory.getService(TextFormatService::class.java)
            .formatText(context, content, DimensionUtils.dpToPx(14, context).toInt(), true)

        list?.forEach { item ->
            when (item.type) {
                1, 5, 2 -> {
                    val colorSpan = HeloForegroundColorSpan(context.resources.getColor(R.color.gh))
                    val linkSpan = SeeMoreSpan(
                        item.link,
                        object : RichSpanClickable {
                            // A non-empty link is always opened first. Without one, types 1 and 5
                            // open the user profile for userId, and type 2 opens the topic page
                            // only when topicId is set. A type 2 item with neither a link nor a
                            // topicId does nothing on click.
                            override fun onClick(url: String, textSize: Int, textExtraSpaceTop: Int) {
                                if (!TextUtils.isEmpty(url)) {
                                    openUrl(url, context)
                                } else {
                                    if (item.type == 1 || item.type == 5) {
                                        openUrl("sslocal://topbuzz/user_profile_v2?user_id=${item.userId}", context)
                                    } else {
                                        item.topicId?.let { topicId ->
                                            openUrl("//buzz/topic_detail_v2", context) {
                                                putLong("topic_id", topicId)
                                            }
                                        }
                                    }
                                }
                            }
                        }, item.type
                    )
                    // Example: with a text of length 10, an item with start 8 and length 5 gives
                    // end 13, which is clamped to 10, while start 11 is skipped. A start equal to
                    // the length passes and gives an empty range.
                    if(item.start > result.length) return@forEach
                    var end = item.start + item.length
                    if (end > result.length) end = result.length

                    result.setSpan(colorSpan, item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.setSpan(linkSpan, item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Checks the two characters before start. For the text "a //name" with start
                    // 4, positions 2 and 3 are slashes, so the check matches.
                    if(hasSlashPrefix(item, item.start, result)) {
                        // The icon covers three characters from iconStart: the two slashes and the
                        // first character of the span. The bold style runs from the slashes to the
                        // clamped end.
                        val iconStart = item.start - 2
                        val attach = CenteredImageSpan(
                            context,
                            R.drawable.a8d,
                            2,
                            CustomImageSpanFillType.WRAP
                        ).apply {
                            updateText("", true)
                            // The two-space prefix is set only when the slashes do not sit at the
                            // very start of the text.
                            prefixSpace = if (iconStart != 0) "  " else ""
                        }
                        result.setSpan(attach, iconStart, iconStart + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        result.setSpan(
                            StyleSpan(Typeface.BOLD),
                            iconStart,
                            end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                else -> {
                    // Other types get a link icon tinted with the same color resource, plus a
                    // click span that opens the URL it is handed, with no fallback for an empty
                    // link.
                    val attach = CenteredImageSpan(
                        context,
                        R.drawable.avi,
                        2
                    ).apply {
                        centeredForegroundColor = context.resources.getColor(R.color.gh)
                    }
                    attach.content = "Link"
                    attach.url = item.link

                    val linkSpan = SeeMoreSpan(
                        item.link,
                        object : RichSpanClickable {
                            override fun onClick(url: String, textSize: Int, textExtraSpaceTop: Int) {
                                openUrl(url, context)
                            }
                        }, item.type
                    )
                    // Uses the same skip and clamp as the other branch. The check below also drops
                    // a start equal to the text length and any negative start.
                    if(item.start > result.length ) return@forEach
                    var end = item.start + item.length
                    if (end > result.length) end = result.length
                    // Applied only while start stays below the text length and end does not pass it.
                    // The icon stops one character before the click span's end.
                    if (item.start >= 0 && item.start < result.length && end >= 0 && end <= result.length) {
                        // Example: with a text of length 10, start 4 and length 3 give end 7. The
                        // icon then covers 4 to 6 and the click span 4 to 7, both end-exclusive.
                        result.setSpan(attach, item.start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        result.setSpan(linkSpan, item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        // Returns the builder produced by the formatter, with every accepted span set on it in
        // place.
        return result
    }
}
