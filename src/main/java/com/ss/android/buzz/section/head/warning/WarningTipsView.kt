/*
 * Shows a full-width vertical warning banner built from WarningParams. bindData sets a debounced
 * click that logs a GroupHatClick event and then opens jumperUrl with an enter_from parameter
 * added. It shows the icon, text and arrow only when tips is non-empty. The presenter is lateinit,
 * so reading it before setPresenter throws.
 */
package com.ss.android.buzz.section.head.warning

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class WarningTipsView : LinearLayout, WarningContract.WarningView {

    lateinit var presenter: WarningContract.WarningPresenter
    override fun setPresenter(p: Any?) {
        // The cast throws when p is null or is not a WarningPresenter.
        presenter = p as WarningContract.WarningPresenter
    }
    override fun getCtx(): Context {
        return context
    }

    companion object

    var tipsStyle = 2

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        inflate(context, R.layout.ej, this)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
    }

    fun bindData(data: WarningParams) {

        // A null or empty jumperUrl clears the listener of an item bound before.
        if (!data.jumperUrl.isNullOrEmpty()) {
            // The listener captures this call's data, so a later bind must replace it to change
            // what a tap reports or opens.
            setOnDebounceClickListener(this) {
                EventDispatcher.sendEvent(BuzzEvents.GroupHatClick().apply {
                    groupId = data.groupId
                    categoryName = data.categoryName
                    position = data.position
                })

                // Only "feed" maps to "feed_hat". Any other position, null included, still appends
                // enter_from, but with an empty value.
                val fromStr = when (data.position) {
                    "feed" -> "feed_hat"
                    else -> ""
                }

                // For example, a jumperUrl of p?a=1 with position "feed" opens
                // p?a=1&enter_from=feed_hat.
                openUrl(Uri.parse(data.jumperUrl).buildUpon().apply {
                    appendQueryParameter("enter_from", fromStr)
                }.toString(), context)
            }

        } else {
            setOnClickListener(null)
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides all three
        // children. The !! calls require the layout to contain each id.
        when (TextUtils.isEmpty(data.tips)) {
            true -> {
                findViewById<SSImageView>(R.id.warning_icon)!!.setVisibility(View.GONE)
                findViewById<SSTextView>(R.id.warning_tv)!!.setVisibility(View.GONE)
                findViewById<IconFontImageView>(R.id.open_arrow)!!.setVisibility(View.GONE)
            }
            else -> {
                findViewById<SSImageView>(R.id.warning_icon)!!.setVisibility(View.VISIBLE)
                findViewById<SSTextView>(R.id.warning_tv)!!.setVisibility(View.VISIBLE)
                findViewById<IconFontImageView>(R.id.open_arrow)!!.setVisibility(View.VISIBLE)
                // The icon is loaded only when there are tips to show, so an empty warning never
                // starts an image load.
                findViewById<SSImageView>(R.id.warning_icon)!!.loadImage(data.iconUrl)
                findViewById<SSTextView>(R.id.warning_tv)!!.text = data.tips
            }
        }
    }
}
