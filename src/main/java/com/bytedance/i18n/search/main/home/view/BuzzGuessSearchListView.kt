/*
 * Builds a titled, line-limited flow of suggested search queries, one BuzzSearchHintView per entry
 * in a BuzzGuessSearchResult. Callers register click and show callbacks, then call
 * bindGuessListItem; each child view forwards its query and position to whichever callbacks are
 * set at the moment it is clicked or becomes visible.
 */
package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.business.trends.model.BuzzGuessSearchData
import com.bytedance.i18n.business.trends.model.BuzzGuessSearchResult
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.HorizontalFlowLayout
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import id.co.quavinia.R

class BuzzGuessSearchListView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SimpleImpressionConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Read when a click happens, not when binding, so a callback set after bindGuessListItem still
     * applies to items already bound.
     */
    private var clickAction: ((data: BuzzGuessSearchData, index: Int) -> Unit)? = null
    private var showAction: ((data: BuzzGuessSearchData, index: Int) -> Unit)? = null

    init {
        inflate(context, R.layout.km, this)
    }

    fun setGuessItemClickAction(action: (data: BuzzGuessSearchData, index: Int) -> Unit) {
        clickAction = action
    }

    fun setGuessItemShowAction(action: (data: BuzzGuessSearchData, index: Int) -> Unit) {
        showAction = action
    }

    /**
     * A null result clears the flow, keeps the default limit of 4 lines and still makes the title
     * visible, with null text.
     */
    fun bindGuessListItem(result: BuzzGuessSearchResult?) {
        findViewById<HorizontalFlowLayout>(R.id.rv_flex)!!.setMaxLine(result?.maxLine ?: 4)
        // Clearing first lets the same view be rebound without piling up items from earlier
        // results.
        findViewById<HorizontalFlowLayout>(R.id.rv_flex)!!.removeAllViews()

        result?.queries?.forEachIndexed { index, bean ->
            val itemView = BuzzSearchHintView(context)
            itemView.setHintText(bean.text)
            // The debounced listener ignores repeat taps inside the default interval, so one tap
            // reports one click.
            itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL)  {
                override fun doClick(v: View?) {
                    v?.let {
                        // The index is the entry's position in result.queries, for example 2 for
                        // the third query.
                        clickAction?.invoke(bean,index)
                    }
                }
            })
            // reports the item as shown once it becomes visible
            itemView.setOnShowListener{ isVisible->
                if (isVisible) {
                    showAction?.invoke(bean,index)
                }
            }
            findViewById<HorizontalFlowLayout>(R.id.rv_flex)!!.addView(itemView)

        }
        // The title is shown on every bind, even when there are no queries.
        findViewById<TextView>(R.id.tv_flex_title)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_flex_title)!!.text = result?.title
    }

}
