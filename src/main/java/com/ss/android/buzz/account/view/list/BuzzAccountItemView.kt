/*
 * Renders one platform row as a full-width, 48dp-tall layout. The title names the platform. The
 * detail text shows the platform's description or subtitle when it is connected, and a fixed
 * string when it is not. Only bindItem is public: it picks the title text and then calls one of
 * two private helpers, which both write the same detail view.
 */
package com.ss.android.buzz.account.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ss.android.coremodel.CorePlatformModel
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlin.math.roundToInt

class BuzzAccountItemView constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context!!, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.co, this)
        // The height is 48dp converted to pixels and rounded, so a density of 2 gives 96px.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context!!, 48f).roundToInt())
        setBackgroundColor(ContextCompat.getColor(context, R.color.yi))
    }

    // 渲染subtitle
    private fun bindSubtitle(platform: CorePlatformModel) {
        // This helper and bindDescription write the same detail view and differ only in the
        // connected branch: subtitle here, description there.
        findViewById<TextView>(R.id.detail)!!.apply {
            if (platform.isConnected) {
                text = platform.subtitle
            } else {
                text = context.getString(R.string.fn)
            }
        }
    }

    // 渲染description
    private fun bindDescription(platform: CorePlatformModel) {
        findViewById<TextView>(R.id.detail)!!.apply {
            if (platform.isConnected) {
                text = platform.description
            } else {
                text = context.getString(R.string.fn)
            }
        }
    }

    fun bindItem(item: AccountItem.PlatformItem) {
        findViewById<TextView>(R.id.title)!!.apply {
            // Only PLATFORM_A, B, C and E are matched. Any other model leaves the title and detail
            // as they were, which on a reused row means the previous item's text.
            when (item.platformItem) {
                CorePlatformModel.PLATFORM_A -> {
                    text = context.getString(R.string.fj)
                    bindDescription(item.platformItem)
                }
                CorePlatformModel.PLATFORM_B -> {
                    text = context.getString(R.string.fp)
                    bindDescription(item.platformItem)
                }
                CorePlatformModel.PLATFORM_C -> {
                    text = context.getString(R.string.fk)
                    bindDescription(item.platformItem)
                }
                // PLATFORM_E is the only branch that shows the subtitle instead of the
                // description.
                CorePlatformModel.PLATFORM_E -> {
                    text = context.getString(R.string.fm)
                    bindSubtitle(item.platformItem)
                }
            }
        }
    }
}
