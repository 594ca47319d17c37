/*
 * Renders one trend row. It inflates R.layout.mi into itself at construction, and bindItem then
 * fills the rank slot, cover image, optional type icon, heat count and text from a
 * BuzzHotWordsData. Each call sets the visibility of both rank views and of the type icon, so a
 * reused or pooled view shows none of a previous item's state.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.utils.app.CountFormatter
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.image.loadWithUrl as loadUrl
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.mi.view.*

class TrendsListView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SimpleImpressionConstraintLayout(context, attrs, defStyle) {
    init {
        ConstraintLayout.inflate(context, R.layout.mi, this)
    }

    fun bindItem(top3Typeface: Typeface, otherTypeface: Typeface, item: BuzzHotWordsData) {
        // Pinned and rising items show an icon in place of the rank number
        if (item.isPin) {
            iv_sequence.visibility = View.VISIBLE
            tv_sequence.visibility = View.INVISIBLE
            iv_sequence.loadRes(R.drawable.a_g)
        } else if (item.isRise) {
            iv_sequence.visibility = View.VISIBLE
            tv_sequence.visibility = View.INVISIBLE
            iv_sequence.loadRes(R.drawable.a_j)
        } else {
            // Any index of 3 or below, including 0, gets the top-three typeface and color
            // resource; 4 and above get the other typeface and a fixed hex color.
            if (item.index <= 3) {
                tv_sequence.typeface = top3Typeface
                tv_sequence.setTextColor(ContextCompat.getColor(context, R.color.ga))
            } else {
                tv_sequence.typeface = otherTypeface
                tv_sequence.setTextColor(Color.parseColor("#ffaa00"))
            }
            tv_sequence.text = item.index.toString()
            iv_sequence.visibility = View.INVISIBLE
            tv_sequence.visibility = View.VISIBLE
        }

        // The image loader is bound to the top activity. It falls back to the app's current
        // activity, and then to this view's own context when both are null.
        var activity = ActivityStack.topActivity
        if (activity == null) {
            activity = AppData.inst().currentActivity
        }
        ImageLoader.get().with(activity ?: context).placeholder(R.drawable.l8)
                .cornerRadius(DimensionUtils.dpToPx(4, context)).loadUrl(item.image).into(iv_trends_cover)

        // GONE rather than INVISIBLE, so rows without an icon reserve no space for it.
        if (item.iconUrl == null) {
            iv_type_icon.visibility = View.GONE
        } else {
            iv_type_icon.visibility = View.VISIBLE
            iv_type_icon.loadImage(item.iconUrl)
        }
        // A missing heat value is shown as a formatted zero.
        tv_hot_value.text = CountFormatter.format(context, item.heat ?: 0L)
        tv_content.text = item.text
    }
}
