/*
 * Inflates a single search chip and offers three ways to fill it: plain text, a history record, or
 * a search-bar word. Every binder sets the text to 12sp, hides iv_search_type and sets margins on
 * tv_search_hint. They differ in whether the existing layout params are kept, in the margin sizes,
 * in whether the kc background is applied, and in whether an impression event is sent.
 */
package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.buzz.event.BuzzEvents.TrendingWordsShow
import com.ss.android.buzz.event.send
import com.ss.android.buzz.search.entity.BuzzSearchBarWord
import com.ss.android.buzz.model.SearchHistoryRecord
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.uilib.util.dpToPx
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class BuzzSearchHintView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SimpleImpressionConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.kn, this)
        // Padding goes only on the end and bottom edges, so chips placed side by side in a flow
        // are spaced by the dpToPx value of 8.
        setPadding(0,0,DimensionUtils.dpToPx(8,context).toInt(),DimensionUtils.dpToPx(8,context).toInt())
    }

    fun setHintText(text: String?) {
        findViewById<TextView>(R.id.tv_search_hint)!!.textSize = 12f
        findViewById<TextView>(R.id.tv_search_hint)!!.text = text
        findViewById<SSImageView>(R.id.iv_search_type)!!.visibility = View.GONE
        // Fresh WRAP_CONTENT params drop any width or height the layout gave the text, unlike the
        // other two binders, which copy the current params.
        var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        context?.apply {
            layoutParams.setMargins(dpToPx(12f).toInt(), dpToPx(8f).toInt(), dpToPx(12f).toInt(), dpToPx(8f).toInt())
        }
        findViewById<TextView>(R.id.tv_search_hint)!!.layoutParams = layoutParams
    }

    /**
     * Vertical margins here are 9, against 8 in the other binders, and the text is trimmed before
     * display.
     */
    fun bindSearchHint(item: SearchHistoryRecord) {
        findViewById<TextView>(R.id.tv_search_hint)!!.textSize = 12f
        findViewById<TextView>(R.id.tv_search_hint)!!.text = item.text.trim()
        findViewById<SSImageView>(R.id.iv_search_type)!!.visibility = View.GONE
        var layoutParams =
            LinearLayout.LayoutParams(findViewById<TextView>(R.id.tv_search_hint)!!.layoutParams as ViewGroup.LayoutParams)
        findViewById<LinearLayout>(R.id.ll_search_hint)!!.setBackgroundResource(R.drawable.kc)
        context?.apply {
            layoutParams.setMargins(dpToPx(12f).toInt(), dpToPx(9f).toInt(), dpToPx(12).toInt(), dpToPx(9f).toInt())
        }
        findViewById<TextView>(R.id.tv_search_hint)!!.layoutParams = layoutParams
    }

    /**
     * Besides binding, this method reports the word as shown.
     */
    fun bindSearchBarWord(item: BuzzSearchBarWord,index: Int) {
        findViewById<TextView>(R.id.tv_search_hint)!!.textSize = 12f
        findViewById<TextView>(R.id.tv_search_hint)!!.text = item.text?.trim()
        findViewById<SSImageView>(R.id.iv_search_type)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_search_hint)!!.setBackgroundResource(R.drawable.kc)
        var layoutParams =
            LinearLayout.LayoutParams(findViewById<TextView>(R.id.tv_search_hint)!!.layoutParams as ViewGroup.LayoutParams)
        context?.apply {
            layoutParams.setMargins(dpToPx(12f).toInt(), dpToPx(8f).toInt(), dpToPx(12).toInt(), dpToPx(8f).toInt())
        }
        findViewById<TextView>(R.id.tv_search_hint)!!.layoutParams = layoutParams
        // The event is sent on every call with non-null text, so rebinding the same word reports
        // it again. A null id is sent as 0 in both id fields.
        item.text?.let {
            TrendingWordsShow(item.id ?: 0L, item.id ?: 0L, "trending", index, it, "top_bar").send()
        }
    }
}
