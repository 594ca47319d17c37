/*
 * Dark vertical content view that shows a post's title as rich text, truncated with a bold,
 * coloured see-more suffix ending in an icon. bindPosition must run before bindContent, because it
 * builds the suffix builder that bindContent reuses. On each bind, bindContent clears old
 * SeeMoreSpan spans from that builder and passes it to RichTextUtils with the measured suffix
 * width and the text view limits. Tapping see-more opens BuzzImmersiveVerticalSeeMoreFragment with
 * the same model and state, then notifies the registered listener.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalSeeMoreFragment
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.richspan.SeeMoreSpan
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.RichSpanEventHandler
import com.ss.android.common.util.RichTextUtils
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.textview.RichSpanTruncator.RichSpanConfig
import com.ss.android.uilib.textview.RichSpanTruncator.TextViewConfig
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class BuzzDarkVerticalContentView : BuzzDarkContentView {
    /**
     * Assigned in bindPosition; reading it in bindContent before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var seeMoreSpannableStringBuilder: SpannableStringBuilder
    /**
     * Optional; when it is null the fragment still opens and no one is notified.
     */
    private var seeMoreClickListener: OnSeeMoreClickListener? = null

    /**
     * 点击查看更多时的监听器
     */
    interface OnSeeMoreClickListener {
        fun onSeeMoreClick()
    }

    /**
     * 设置点击查看更多时的监听器
     */
    fun setOnSeeMoreClickListener(listener: OnSeeMoreClickListener) {
        this.seeMoreClickListener = listener
    }

    /**
     * Reached from the see-more callback; the fragment is shown, and the listener notified, only
     * when the context is a BuzzAbsActivity with a non-null supportFragmentManager, otherwise the
     * tap has no visible effect.
     */
    private fun bindContent2(model: BuzzContentModel, state: Int) {
        val immersiveVerticalSeeMoreFragment = BuzzImmersiveVerticalSeeMoreFragment()
        immersiveVerticalSeeMoreFragment.bindContentView(this)
        immersiveVerticalSeeMoreFragment.bindContentModel(model, state)
        val context = context
        if (context is BuzzAbsActivity) {
            val activity = context as BuzzAbsActivity?
            val fragmentManager = activity?.supportFragmentManager
            if (fragmentManager != null) {
                immersiveVerticalSeeMoreFragment.show(fragmentManager, "")
                this.seeMoreClickListener?.onSeeMoreClick()
            }
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override val layoutResId: Int
        get() = R.layout.dv

    override fun bindContentClick() {

    }

    override fun bindContent(data: BuzzContentModel, state: Int) {
        // The builder is kept across binds, so SeeMoreSpan objects left from an earlier bind are
        // removed before it is passed on again.
        val seeMoreSpans =
            seeMoreSpannableStringBuilder.getSpans(0, seeMoreSpannableStringBuilder.length, SeeMoreSpan::class.java)
        for (i in 0 until seeMoreSpans.size) {
            val seeMoreSpan = seeMoreSpans[i]
            seeMoreSpannableStringBuilder.removeSpan(seeMoreSpan)
        }
        val color = context.resources.getColor(R.color.yi)

        // Measures the suffix string with a 16dp paint, matching the 16 text size given to
        // TextViewConfig below, to get the pixel width the suffix needs.
        val paint = Paint()
        paint.textSize = DimenUtils.dpToPx(context, 16f)
        val width = paint.measureText(" ${context.getString(R.string.me)}    ").toInt()

        // The see-more callback captures this bind's data and state, so the fragment opens with
        // the model that was on screen when the suffix was set.
        val onRichLinkClickListener = RichSpanEventHandler(presenter.getStatisticsParams(), data.sourceImprId, object : RichSpanEventHandler.OnSeeMoreClickCallback {
            override fun onSeeMoreClick(position: Int) {
                bindContent2(data, state)
            }
        })

        val richSpanConfig =
            RichSpanConfig(
                color,
                true,
                seeMoreSpannableStringBuilder,
                width,
                0,
                data.contentRichSpan,
                onRichLinkClickListener
            )
        // The available width is the screen width minus 32dp; feed mode allows two lines before
        // truncation, and any other state leaves the line count unlimited through Int.MAX_VALUE.
        val config = TextViewConfig(
            (DimenUtils.getScreenWidth(context) - DimenUtils.dpToPx(32)).toInt(),
            if (state == RichSpanTextView.feedMode) 2 else Int.MAX_VALUE,
            16f
        )

        // The non-null assertion throws if the inflated layout lacks a RichSpanTextView with this
        // id.
        val content = findViewById<RichSpanTextView>(R.id.content)!!
        RichTextUtils.setRichText(content, data.displayTitle, richSpanConfig, config)
        content.visibility = View.VISIBLE

        visibility = View.VISIBLE
    }

    override fun bindPosition(
        config: BuzzContentContract.ContentView.ItemPosition,
        presenter: BuzzContentContract.ContentPresenter
    ) {
        super.bindPosition(config, presenter)
        // Must stay identical to the string measured in bindContent, leading space and four
        // trailing spaces included, or the reserved width will not match the drawn suffix.
        val seeMoreText = " ${context.getString(R.string.me)}    "
        seeMoreSpannableStringBuilder = SpannableStringBuilder(seeMoreText)

        // The icon covers two of the trailing spaces: for a four-letter label the text is 9
        // characters long, so the span covers indices 6 and 7 and leaves the final space after the
        // icon.
        seeMoreSpannableStringBuilder.setSpan(
            CenteredImageSpan(
                context,
                R.drawable.a1k,
                2,
                CustomImageSpanFillType.WRAP
            ).also { it.setText("", true) }.also { it.setSuffix("") },
            seeMoreSpannableStringBuilder.length - 3, seeMoreSpannableStringBuilder.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val color = context.resources.getColor(R.color.yi)
        // Colour and bold both span the whole suffix, icon included, and use the same colour value
        // that bindContent hands to RichSpanConfig.
        seeMoreSpannableStringBuilder.setSpan(
            ForegroundColorSpan(color),
            0,
            seeMoreSpannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        seeMoreSpannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            seeMoreSpannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
}
