/*
 * Lays out pinned-message text to fit one line's width. The text ends with an optional clickable
 * icon and, when it would wrap, an ellipsis and a clickable see-more label. setExpandableText
 * drives the flow: it formats the string, reserves width for the icon, checks with a DynamicLayout
 * whether the text wraps, and ellipsizes it to the width left after the label. It then rebuilds
 * the final string and attaches spans at computed offsets. The top-level sizes and color are read
 * once from the application context when this file's class is initialized.
 */
package com.ss.android.dynamic.chatroom.pin.text

import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.framework.AppInit
import com.ss.android.textformat.TextFormatService
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

/**
 * These values read AppInit.sApplication at class initialization, so the application must already
 * be set before any member of this file is first used.
 */
private val iconWidth: Float = DimensionUtils.dpToPx(52, AppInit.sApplication).toFloat()
private val horizontalPadding: Float = DimensionUtils.dpToPx(16, AppInit.sApplication).toFloat()
private val highlightColor = ContextCompat.getColor(AppInit.sApplication, R.color.gh)
// 屏幕宽度减去图标宽度和边距
@get:JvmName("maxTextWidthValue")
val maxTextWidth: Float = DimenUtils.getScreenWidth(AppInit.sApplication) - iconWidth - horizontalPadding
//14dp
@get:JvmName("textSizeValue")
val textSize: Float = DimensionUtils.dpToPx(14, AppInit.sApplication).toFloat()
//See more
@get:JvmName("seeMoreTextValue")
val seeMoreText = BaseApplication.getInst().getString(R.string.ag6)

/**
 * The JvmName annotations on the properties above rename their generated getters, so these
 * explicit functions can keep the getX names without clashing on the JVM.
 */
fun getMaxTextWidth(): Float {
    return maxTextWidth
}

fun getTextSize(): Float {
    return textSize
}

fun getSeeMoreText(): String {
    return seeMoreText
}

fun getHighlightColor(): Int {
    return highlightColor
}

/**
 * Wraps the formatted result in a mutable builder so that callers can attach spans to it
 * afterwards.
 */
internal fun buildSpannedText(view: TextView, fullStr: String): SpannableStringBuilder {
    return SpannableStringBuilder(ServiceFactory.getService(TextFormatService::class.java).format(view.context, fullStr, textSize.toInt(), true))
}

/**
 * Moves a cut point back to the start of any ImageSpan it would split. For example, with a span
 * covering 10..15, an end of 12 returns 10, while an end of 15 stays 15 because it is not before
 * the span's end.
 */
private fun adjustEndBeforeImageSpan(builder: SpannableStringBuilder, start: Int, end: Int): Int {
    var adjust = end
    builder.getSpans(start, end, ImageSpan::class.java)?.run {
        for (span in this) {
            val spanS = builder.getSpanStart(span)
            if (end < builder.getSpanEnd(span) && end >= spanS) {
                adjust = spanS
            }
        }
    }
    return adjust
}

/**
 * Returns false for empty text or a non-positive width. Otherwise it lays the text out at that
 * width with this view's paint and reports whether more than one line results.
 */
private fun isMultiLine(builder: SpannableStringBuilder, width: Float, view: SSTextView): Boolean {
    if (TextUtils.isEmpty(builder) || width <= 0) {
        return false
    }
    val staticLayout: Layout =
        DynamicLayout(builder, view.paint, width.toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
    return staticLayout.lineCount > 1
}

private fun applySeeMoreClick(
    builder: SpannableStringBuilder,
    show: Boolean,
    seeMoreClick: () -> Unit,
    fullText: String
) {
    // The span covers the final seeMoreText.length characters of fullText. For example, a length
    // of 40 with a label of 8 gives the range 32..40.
    if (show) {
        val seeMoreSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                seeMoreClick.invoke()
            }
            override fun updateDrawState(ds: TextPaint) { // Style
                ds.color = highlightColor
                ds.isUnderlineText = false
            }
        }
        fullText.length.minus(seeMoreText.length).run {
            val start = this
            val end = start + seeMoreText.length
            builder.setSpan(seeMoreSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

private fun ellipsizeText(
    show: Boolean,
    builder: SpannableStringBuilder,
    width: Float,
    view: TextView,
    expandable: Boolean
): String {
    // Truncation happens only when see-more is enabled, the text is non-empty and the width is
    // positive; in every other case the full text is returned unchanged.
    return if (show && !TextUtils.isEmpty(builder) && !(width <= 0)) {
        TextUtils.ellipsize(builder, view.paint, width, TextUtils.TruncateAt.END).run {
            // 重新构建样式,避免截断落在 ImageSpan 中间
            val spannedText = buildSpannedText(view, toString())
            // When ellipsize truncates, the result ends with "…". length - 1 drops that character
            // because the caller appends its own ellipsis; text that fits is kept whole.
            val cut = if (toString() == builder.toString()) this.length else this.length - 1
            // The cut is computed on the reformatted copy but applied to the ellipsized text. For
            // example, a result "abc…" of length 4 gives a cut of 3 and returns "abc" unless an
            // ImageSpan straddles index 3.
            adjustEndBeforeImageSpan(spannedText, 0, cut).let { end ->
                subSequence(0, end).toString()
            }
        }
    } else {
        builder.toString()
    }
}

private fun applyIconSpan(
    builder: SpannableStringBuilder,
    show: Boolean,
    prefix: String,
    iconDrawableClick: () -> Unit,
    view: SSTextView,
    iconRes: Int,
    iconSpanName: String,
    iconText: String,
    iconSpace: Float
) {
    // The icon starts right after the prefix. For example, a prefix "Hello " (6) and an iconText "
    // Go " (4) put both spans on 6..10.
    if (show) {
        prefix.length.run {
            val start = this
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    iconDrawableClick.invoke()
                }

                override fun updateDrawState(ds: TextPaint) { // Style
                    ds.color = highlightColor
                    ds.isUnderlineText = false
                }
            }
            CenteredImageSpan(
                view.context, iconRes, iconSpace.toInt(),
                iconSpace.toInt(), 2
            )
                .apply {
                    setColor(highlightColor)
                    setText(iconSpanName)
                }.run {
                    builder.setSpan(this, start, start + iconText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The clickable span shares the image span's range, so tapping the icon image
                    // invokes iconDrawableClick.
                    builder.setSpan(clickableSpan, start, start + iconText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
        }
    }
}

/**
 * Width example: with maxWidth 300, an icon width of 40 and a see-more width of 50, the text is
 * wrapped and tested at 260 and ellipsized to 210.
 */
fun setExpandableText(
    view: SSTextView,
    maxWidth: Float,
    fullStr: String,
    useIcon: Boolean,
    iconSpace: Float,
    iconRes: Int,
    iconSpanName: String,
    seeMoreString: String,
    seeMoreClick: () -> Unit,
    iconDrawableClick: () -> Unit
) {
    val text = buildSpannedText(view, fullStr)

    // 末尾添加的图标文案
    val iconText = if (useIcon) " $iconSpanName " else ""
    // 末尾前添加1个空格,IconText + 末尾图标
    val iconWidth = if (useIcon) {
        " $iconText".run { view.paint.measureText(this) }.plus(iconSpace)
    } else 0f
    // 1.视图最大宽度
    val realMaxWidth = maxWidth - iconWidth
    // 2.是否是多行文案
    val enableSeeMore = isMultiLine(text, realMaxWidth, view)

    // 3.多行文案,展开点击范围 ...seeMore
    val seeMoreWidth = if (enableSeeMore) view.paint.measureText(seeMoreString) else 0f
    // The ellipsis and the label are appended only when the text wraps; otherwise both are empty
    // and the text is shown whole.
    val ellipsisString = if (enableSeeMore) "…" else ""
    val realText = if (enableSeeMore) seeMoreString else ""

    // 4.展开/折叠文案到点击的宽度
    val actualWidth = realMaxWidth - seeMoreWidth
    // 5.展开/折叠文案
    val actualText = ellipsizeText(enableSeeMore, text, actualWidth, view, useIcon)
    // 6.图标前留一个空格
    val textWithSpace = if (useIcon) "$actualText " else actualText
    // 7.最终文案
    val enableClickableText = textWithSpace + iconText + ellipsisString + realText

    // 重新构建带样式的文案,再加上图标和 seeMore 的点击范围
    buildSpannedText(view, enableClickableText).run {
        // The combined string is formatted again here, and the icon and see-more spans are then
        // placed by character offsets into this rebuilt text.
        val spannedText = this
        // 8. ICON
        applyIconSpan(
            spannedText, useIcon, textWithSpace, iconDrawableClick, view,
            iconRes, iconSpanName, iconText, iconSpace
        )
        // 9. SeeMore
        applySeeMoreClick(spannedText, enableSeeMore, seeMoreClick, enableClickableText)

        view.text = spannedText
        view.visibility = View.VISIBLE
        // LinkMovementMethod routes touches to the ClickableSpans; without it, neither the icon
        // click nor the see-more click fires.
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
