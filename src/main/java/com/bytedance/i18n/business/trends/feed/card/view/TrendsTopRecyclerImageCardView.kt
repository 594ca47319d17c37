/*
 * Builds a hot-word card with a cover image, title, optional icon and a count line. The
 * constructor inflates the layout, sets a background and sizes the card to 73.9% of the screen
 * width, with margins on both sides and at the bottom. bindData loads the cover with two rounded
 * corners and shows or hides the icon depending on whether iconUrl is set. It joins non-zero view
 * and talk counts into one description, which is hidden when both are absent.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.business.trends.feed.card.TrendsCardDimens
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.framework.imageloader.base.request.RoundOptions
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionRelativeLayout
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.app.ViewUtils
import id.co.quavinia.R

@SuppressLint("ViewConstructor")
class TrendsTopRecyclerImageCardView(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SimpleImpressionRelativeLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.tn, this)
        setBackgroundResource(R.drawable.i0)

        // The width is a truncated share of the screen width: a 1080-pixel screen gives 1080 ×
        // 0.739 = 798.12, so 798.
        val layoutParams = RelativeLayout.LayoutParams(
            (DimenUtils.getScreenWidth(context) * 0.739).toInt(),
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            TrendsCardDimens.horizontalMargin,
            0,
            TrendsCardDimens.horizontalMargin,
            TrendsCardDimens.horizontalMargin
        )
        this.layoutParams = layoutParams
    }

    fun bindData(data: BuzzHotWordsData) {
        findViewById<SSImageView>(R.id.iv_cover)!!
            .placeholder(R.drawable.w1)
            .applyRound(RoundOptions().apply {
                // Only the first and fourth radii are rounded, in the order RoundOptions takes
                // them; the other two stay square.
                setCornerRadii(
                    TrendsCardDimens.cornerRadius,
                    0f,
                    0f,
                    TrendsCardDimens.cornerRadius
                )
            })
            .loadModel(data.image?.url)
        findViewById<SSTextView>(R.id.tv_title)!!.text = data.text


        // load icon if necessary
        if (data.iconUrl.isNullOrEmpty()) {
            findViewById<SSImageView>(R.id.iv_icon)!!.visibility = View.GONE
        } else {
            findViewById<SSImageView>(R.id.iv_icon)!!.visibility = View.VISIBLE
            findViewById<SSImageView>(R.id.iv_icon)!!.loadModel(data.iconUrl)
        }

        // calculate the total count
        var totalNumString = ""
        // Null and zero both count as absent, so that part is left out. The quantity strings below
        // are still built, using 0.
        val hasView = (data.viewCount != null && data.viewCount != 0L)
        val hasTalk = (data.talkCount != null && data.talkCount != 0L)
        val viewCountString = context.resources.getQuantityString(
            R.plurals.e, data.viewCount?.toInt() ?: 0,
            ViewUtils.getDisplayCount(context, data.viewCount ?: 0).toUpperCase()
        )
        val actionTalkString: String
        // showBanner must be exactly true to pick the a2 plurals; false or null falls to d.
        if (BuzzSPModel.buzzTopicTabBannerConfig.value.showBanner == true) {
            actionTalkString = context.resources.getQuantityString(
                R.plurals.a2,
                data.talkCount?.toInt() ?: 0,
                ViewUtils.getDisplayCount(context, data.talkCount ?: 0).toUpperCase()
            )
        } else {
            actionTalkString = context.resources.getQuantityString(
                R.plurals.d,
                data.talkCount?.toInt() ?: 0,
                ViewUtils.getDisplayCount(context, data.talkCount ?: 0).toUpperCase()
            )
        }
        // Example: viewCount 1200 and talkCount 5 give the view text, then " · ", then the talk
        // text. A talkCount of 0 leaves only the view text, with no separator.
        if (hasView) {
            totalNumString = viewCountString
        }
        if (hasTalk) {
            if (totalNumString.isNotEmpty()) {
                totalNumString += " · "
            }
            totalNumString += actionTalkString
        }

        // An empty result hides the description row instead of showing blank text.
        if (totalNumString.isNotEmpty()) {
            findViewById<SSTextView>(R.id.tv_desc)!!.text = totalNumString
            findViewById<SSTextView>(R.id.tv_desc)!!.visibility = View.VISIBLE
        } else {
            findViewById<SSTextView>(R.id.tv_desc)!!.visibility = View.GONE
        }
    }
}
