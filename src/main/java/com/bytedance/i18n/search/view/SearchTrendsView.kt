/*
 * Inflates a trends row into this impression-tracking constraint layout and fills it from one
 * hot-word item. bindHotWords sets the state of every view on each call, including icon
 * visibility, so a reused row can be rebound with a different item.
 */
package com.bytedance.i18n.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.business.trends.util.TrendsNumberFormatter
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import id.co.quavinia.R

class SearchTrendsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleImpressionConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.search_trends_view, this)
    }

    fun bindHotWords(item: BuzzHotWordsData) {
        // A null iconUrl hides the icon with GONE so it takes no space; otherwise the icon is made
        // visible again, which matters when a previously hidden row is rebound.
        if (item.iconUrl == null) {
            requireViewById<SSImageView>(R.id.iv_type_icon).visibility = View.GONE
        } else {
            requireViewById<SSImageView>(R.id.iv_type_icon).apply {
                visibility = View.VISIBLE
                loadImage(item.iconUrl)
            }
        }
        requireViewById<SSTextView>(R.id.tv_content).text = item.text
        // A missing heat value is formatted as zero rather than left blank.
        requireViewById<SSTextView>(R.id.tv_hot_value).text = TrendsNumberFormatter.format(
            item.heat ?: 0L
        )
    }
}
