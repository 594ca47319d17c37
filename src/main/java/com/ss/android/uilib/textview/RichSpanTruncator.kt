/*
 * Styles a SpannableStringBuilder with RichSpan items and fits it into a RichSpanTextView that has
 * a line limit. render drives the flow: it configures the view and shows the raw text,
 * applyRichSpans adds colour, bold, underline, icon and click spans on the calc dispatcher, a
 * StaticLayout at maxWidth measures the result, and trimToMaxLines cuts it when it has more than
 * maxLines lines. Both steps change the same builder object in place, and that builder is what the
 * view finally displays. RichSpanConfig carries the styling and click callback, and TextViewConfig
 * carries the width and line limit that the layout and the trimming must share.
 */
package com.ss.android.uilib.textview

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.richspan.RichSpanClickable
import com.ss.android.buzz.richspan.RichSpanLinkMovementMethod
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.richspan.SeeMoreSpan
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType

import id.co.quavinia.R

import kotlinx.coroutines.withContext

/**
 * Rich Span 截断器
 * 负责处理文本的 maxLines 截断和 RichSpan 渲染
 */
object RichSpanTruncator {

    /**
     * Rich Span 配置
     *
     * @property textColor 文本颜色
     * @property bold 是否加粗
     * @property seeMoreText "See more" 文本
     * @property indent 缩进
     * @property richSpan RichSpan 数据
     * @property clickCallback 点击回调
     * @property clickable 是否可点击
     * @property underlined 是否下划线
     */
    class RichSpanConfig(
        @ColorInt val textColor: Int,
        val bold: Boolean,
        val seeMoreText: SpannableStringBuilder,
        val indent: Int = 0,
        var leadingMargin: Int = 0,
        val richSpan: RichSpan?,
        val clickCallback: RichSpanClickable,
        val clickable: Boolean = false,
        val underlined: Boolean = false
    )

    /**
     * TextView 配置
     *
     * @property maxWidth 最大宽度
     * @property maxLines 最大行数
     * @property textSize 文字大小（可选）
     */
    class TextViewConfig(
        val maxWidth: Int,
        val maxLines: Int,
        val textSize: Float? = null
    )

    /**
     * 截断文本到指定行数
     * 在后台线程执行
     *
     * @param view RichSpanTextView 实例
     * @param layout StaticLayout 实例
     * @param richSpanText 已应用 RichSpan 的文本
     * @param textViewConfig TextView 配置
     * @param richSpanConfig RichSpan 配置
     * @return 截断后的文本
     */
    suspend fun trimToMaxLines(
        view: RichSpanTextView,
        layout: StaticLayout,
        richSpanText: SpannableStringBuilder,
        textViewConfig: TextViewConfig,
        richSpanConfig: RichSpanConfig
    ): SpannableStringBuilder = withContext(ThreadPools.calcDispatcher()) {
        /**
         * Index maxLines - 1 is the last line allowed to stay, so the layout must have at least
         * maxLines lines; render only calls this when lineCount exceeds maxLines.
         */
        val lastLineStart = layout.getLineStart(textViewConfig.maxLines - 1)
        val lastLineEnd = layout.getLineEnd(textViewConfig.maxLines - 1)
        var trimmedText = richSpanText.subSequence(lastLineStart, lastLineEnd).toString()

        /**
         * Width is measured on the plain string with the view's paint, ignoring span styling such
         * as bold or icons.
         */
        val lastLineWidth = view.paint.measureText(trimmedText)
        /**
         * len tracks the cut position in the full text and drops by one for each character removed
         * from trimmedText, so the two stay aligned.
         */
        var len = lastLineEnd
        /**
         * Indent reserves room at the end of the last line, for the appended see-more text.
         * Example: maxWidth 500 and indent 100 give a budget of 400, so a last line measuring 450
         * is shortened one character at a time until it measures under 400 and has no trailing
         * newline.
         */
        if (lastLineWidth > textViewConfig.maxWidth - richSpanConfig.indent) {
            // 如果最后一行超出宽度，需要截取子字符串
            while (view.paint.measureText(trimmedText) >= textViewConfig.maxWidth - richSpanConfig.indent ||
                trimmedText.lastOrNull() == '\n'
            ) {
                // Stops when every character is gone, so len never goes below lastLineStart.
                if (trimmedText.isEmpty()) break
                trimmedText = trimmedText.dropLast(1)
                len -= 1
            }
        } else {
            // The line already fits, so only trailing newlines are removed; otherwise the see-more
            // text would start on a new line.
            while (trimmedText.isNotEmpty() && trimmedText.last() == '\n') {
                trimmedText = trimmedText.dropLast(1)
                len -= 1
            }
        }
        /**
         * delete works on richSpanText itself and returns it, so the caller's builder is cut in
         * place. See-more text is appended only when an indent reserved space for it.
         */
        return@withContext if (richSpanConfig.indent > 0 && richSpanConfig.seeMoreText.isNotEmpty()) {
            val seeMoreText = richSpanConfig.seeMoreText
            // The SeeMoreSpan covering the whole see-more text routes taps to clickCallback. The
            // span is set on the config's own builder, so repeated calls set it on that same
            // object again.
            seeMoreText.setSpan(
                SeeMoreSpan("", richSpanConfig.clickCallback, -1, Int.MAX_VALUE),
                0,
                seeMoreText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            richSpanText.delete(len, richSpanText.length).append(seeMoreText)
        } else {
            richSpanText.delete(len, richSpanText.length)
        }
    }

    /**
     * 应用所有 RichSpan 到文本
     * 在后台线程执行
     *
     * @param builder 原始文本
     * @param view RichSpanTextView 实例
     * @param richSpanConfig RichSpan 配置
     * @return 应用 RichSpan 后的文本
     */
    suspend fun applyRichSpans(
        builder: SpannableStringBuilder,
        view: RichSpanTextView,
        richSpanConfig: RichSpanConfig
    ): SpannableStringBuilder = withContext(ThreadPools.calcDispatcher()) {
        // Any exception is reported and the builder is returned with whatever spans were already
        // set.
        try {
            // Items whose range falls outside the text are reported and skipped, so setSpan below
            // only gets ranges that passed isSpanRangeLegal.
            richSpanConfig.richSpan?.items?.let { rawSpans ->
                rawSpans.filter { richSpanItem ->
                    val isLegal = isSpanRangeLegal(
                        builder,
                        richSpanItem.start,
                        richSpanItem.start + richSpanItem.length
                    )
                    if (!isLegal) {
                        ServiceFactory.getService(AppSettings::class.java)
                            .reportException(Exception("rich span it not legal"))
                    }
                    isLegal
                }.forEach { richSpanItem ->
                    var start = richSpanItem.start
                    var end = start + richSpanItem.length
                    val spanType = richSpanItem.type

                    when (spanType) {
                        // Type 3 gets a tinted link icon drawn over its range instead of a colour
                        // span.
                        3 -> {
                            if (builder.length < end) {
                                end--
                            }
                            if (start > builder.length) {
                                start = builder.length
                            }
                            if (start > end) {
                                end = start
                            }
                            builder.setSpan(
                                createSeeMoreSpan(view, richSpanConfig),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        // Types 1 and 5 are coloured. When the item directly follows "//", the
                        // start moves back two characters: an image span covers the two slashes
                        // plus the first item character, and bold covers the slashes and the whole
                        // item. Example: "a //tag" with the item at 4 becomes start 2, icon over
                        // 2..5.
                        1, 5 -> {
                            if (isDoubleSlashAt(start, builder)) {
                                start -= 2
                                val centeredImageSpan = CenteredImageSpan(
                                    view.context,
                                    R.drawable.ic_double_slash,
                                    2,
                                    CustomImageSpanFillType.WRAP
                                ).apply {
                                    setText("", true)
                                    // No prefix at index 0, so text that starts with "//" gets no
                                    // leading gap.
                                    if (start == 0) {
                                        setPrefix("")
                                    } else {
                                        setPrefix("  ")
                                    }
                                }
                                builder.setSpan(
                                    centeredImageSpan,
                                    start,
                                    start + 3,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                builder.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    start,
                                    end,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                            }
                            // Uses the start that may have moved back, so the colour also covers
                            // the slashes.
                            builder.setSpan(
                                ForegroundColorSpan(richSpanConfig.textColor),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        else -> {
                            builder.setSpan(
                                ForegroundColorSpan(richSpanConfig.textColor),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    // Every item, whatever its type, also gets a click span carrying its link and
                    // type, so taps reach clickCallback through RichSpanLinkMovementMethod.
                    val richSpanClickable = richSpanConfig.clickCallback
                    val seeMoreSpan =
                        SeeMoreSpan(richSpanItem.link, richSpanClickable, richSpanItem.type, underline = false)

                    if (start <= end) {
                        builder.setSpan(seeMoreSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    // Bold and underline come from the config and apply to every item alike, on
                    // top of the type-specific styling.
                    if (richSpanConfig.bold) {
                        builder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    if (richSpanConfig.underlined) {
                        builder.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            // Runs after the item loop, once per call.
            if (richSpanConfig.leadingMargin > 0) {
                applyLeadingMargin(builder, richSpanConfig)
            }
        } catch (e: Exception) {
            ServiceFactory.getService(AppSettings::class.java).reportException(e)
        }
        builder
    }

    /**
     * 渲染 RichSpan 文本到 TextView
     *
     * @param view RichSpanTextView 实例
     * @param builder 原始文本
     * @param richSpanConfig RichSpan 配置
     * @param textViewConfig TextView 配置
     */
    suspend fun render(
        view: RichSpanTextView,
        builder: SpannableStringBuilder,
        richSpanConfig: RichSpanConfig,
        textViewConfig: TextViewConfig
    ) {
        // These property changes run on the caller's dispatcher, so render must be called from a
        // context allowed to touch the view.
        textViewConfig.textSize?.let { view.textSize = it }
        val richSpanLinkMovementMethod = RichSpanLinkMovementMethod.INSTANCE
        // The movement method is a shared INSTANCE, so this mode setting applies to every view
        // that uses it.
        richSpanLinkMovementMethod.setCenterTapMode(richSpanConfig.clickable)
        view.movementMethod = richSpanLinkMovementMethod
        view.ellipsize = TextUtils.TruncateAt.valueOf("END")
        view.maxLines = textViewConfig.maxLines
        // The raw text is shown at once; it is replaced after spans and trimming finish.
        view.text = builder

        // 应用所有 RichSpan（在后台线程执行）
        val richSpan = applyRichSpans(builder, view, richSpanConfig)
        // The layout uses the same paint and maxWidth that trimToMaxLines measures against, so
        // line breaks match the trimming. Spacing is 1.0 times with 0 extra.
        val staticLayout = StaticLayout(
            richSpan,
            view.paint,
            textViewConfig.maxWidth,
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            true
        )
        // 截断文本到最大行数（在后台线程执行）
        val finalText = if (staticLayout.lineCount > textViewConfig.maxLines) {
            // Passes the already-spanned builder, which trimming cuts in place.
            trimToMaxLines(view, staticLayout, richSpan, textViewConfig, richSpanConfig)
        } else {
            richSpan
        }
        view.text = finalText
    }

    // ==================== 私有辅助方法 ====================

    private fun createSeeMoreSpan(view: RichSpanTextView, richSpanConfig: RichSpanConfig): CenteredImageSpan {
        // The icon is mutated before tinting, so the tint is not shared with other users of the
        // same drawable.
        val seeMoreIcon = VectorDrawableCompat.create(view.resources, R.drawable.ic_link, view.context.theme)
            ?.mutate()
            ?.let { DrawableCompat.wrap(it) }
            ?.also { drawable ->
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(richSpanConfig.textColor))
            }
        seeMoreIcon?.let { drawable ->
            if (drawable.intrinsicHeight != 0) {
                // Scales the icon to the text size in pixels and keeps its aspect ratio. Example:
                // an intrinsic 48×24 icon at textSize 42 gets bounds 84×42. A zero intrinsic
                // height leaves the bounds unset.
                val textHeight = view.textSize.toInt()
                drawable.setBounds(
                    0,
                    0,
                    drawable.intrinsicWidth * textHeight / drawable.intrinsicHeight,
                    textHeight
                )
            }
        }
        // If the vector cannot be created, seeMoreIcon is null and is passed on as null.
        val seeMoreSpan = CenteredImageSpan(seeMoreIcon, 2, richSpanConfig.underlined)
        seeMoreSpan.setTintColor(richSpanConfig.textColor)
        // The type string "Link" marks this image span as a link icon.
        seeMoreSpan.spanType = "Link"
        return seeMoreSpan
    }

    // 首行（到第一个换行符为止）添加缩进
    private fun applyLeadingMargin(builder: SpannableStringBuilder, richSpanConfig: RichSpanConfig) {
        // Only the first line is indented; the other lines get a margin of 0.
        val leadingMarginSpan = LeadingMarginSpan.Standard(richSpanConfig.leadingMargin, 0)
        val firstLineEnd = builder.indexOf('\n')
        // A leading newline (index 0) gives an empty first line, so no span is set. With no
        // newline at all, the span covers the whole text. Example: "hi\nyo" gets a span over 0..2.
        if (firstLineEnd != 0) {
            val len = if (firstLineEnd == -1) builder.length else firstLineEnd
            builder.setSpan(leadingMarginSpan, 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun isSpanRangeLegal(builder: SpannableStringBuilder, start: Int, end: Int): Boolean {
        // Empty ranges (start == end) are accepted, and so is end equal to the text length.
        return start >= 0 && start <= end && end >= 0 && end <= builder.length
    }

    private fun isDoubleSlashAt(index: Int, builder: SpannableStringBuilder): Boolean {
        // index + 1 < length also requires at least two characters from index on, so an item
        // starting on the last character never matches.
        return index >= 2 && index + 1 < builder.length &&
            builder[index - 2] == '/' &&
            builder[index - 1] == '/'
    }
}
