/*
 * Fills a logged-out watermark footer with one styled label. bindData applies the same settings
 * flag and shouldShowFooter check as the login footer. buildStatusText then builds a
 * SpannableStringBuilder whose leading characters are colored and bold.
 */
package com.ss.android.buzz.social.watermark.view.footer

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.buzz.BuzzSettings
import id.co.quavinia.R

class WaterMarkFooterViewV2Logout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), WaterMarkFooterModel {

    init {
        inflate(context, R.layout.l_, this)
    }

    /**
     * The text is the d9 string followed by either " - subtitle" or a space and the al8 string.
     */
    private fun buildStatusText(data: WaterMarkFooterModel.FooterData) = SpannableStringBuilder().apply {
        append(this@WaterMarkFooterViewV2Logout.resources.getString(R.string.d9))
        val loginStatusColor = ForegroundColorSpan(this@WaterMarkFooterViewV2Logout.context
                .resources.getColor(R.color.fp))
        val fontStyleSpan = StyleSpan(Typeface.BOLD)
        data.subtitle?.let {
            append(" - $it")
        } ?: append(" ${resources.getString(R.string.al8)}")
        // Both spans cover indices 0 to 4, the first four characters of the d9 text.
        // EXCLUSIVE_INCLUSIVE means text inserted at index 4 also takes the style.
        setSpan(loginStatusColor, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        setSpan(fontStyleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    override suspend fun bindData(data: WaterMarkFooterModel.FooterData, shouldShowFooter: Boolean) {
        if (!BuzzSettings.waterMarkStrategy.value.enableHeaderAndFooter ||
                !shouldShowFooter) {
            this.visibility = View.GONE
            return
        }

        findViewById<TextView>(R.id.helo_id_label)!!.apply {
            text = buildStatusText(data)
        }
    }
}
