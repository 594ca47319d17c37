/*
 * Shows a share-text footer: the owner calls bindModel with a FooterModel, and the view either
 * hides itself or renders the model's rich text into its rich_text TextView.
 */
package com.ss.android.buzz.social.watermark.view.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.buzz.watermark.ShareTextContent
import id.co.quavinia.R

class BuzzWaterMarkFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.la, this)
    }
    /**
     * @see [FooterModel]
     */
    fun bindModel(footerModel: FooterModel) {
        // Null or empty text hides the whole footer and returns early, so the text view is never
        // looked up or filled in that case.
        if (footerModel.shareTextContent.text.isNullOrEmpty()) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        val textView: TextView = findViewById(R.id.rich_text)!!
        textView.text = footerModel.shareTextContent.getRichText(context)
    }

    class FooterModel(
        val shareTextContent: ShareTextContent
    )
}
