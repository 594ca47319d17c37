/*
 * Draws a fixed 6 dp colored strip for KolLoadingData rows. The view is built in code rather than
 * inflated and spans the parent's full width. It needs no binding, so the item is ignored.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.UIUtils
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolLoadingData
import id.co.quavinia.R

class SpacerBinder : me.drakeet.multitype.ItemViewBinder<KolLoadingData, SpacerViewHolder2>() {

    override fun onBindViewHolder(holder: SpacerViewHolder2, item: KolLoadingData) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpacerViewHolder2 {
        val context = inflater.context
        // 6 dp is converted to pixels for the screen density, about 12 px at density 2.0. toInt
        // drops any fraction.
        val spacerHeight = UIUtils.dip2Px(context, 6f).toInt()
        val view = View(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacerHeight)
            setBackgroundColor(ContextCompat.getColor(context, R.color.fv))
        }
        return SpacerViewHolder2(
            view
        )
    }
}
