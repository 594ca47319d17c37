/*
 * Shows a row holding a location or challenge tag, and hides the whole row when there is neither a
 * location with a POI nor a usable challenge. The tag style is read once from the metaInfoTagStyle
 * XML attribute during construction. bindChallenge then filters the challenge through two feature
 * flags and the allowed reason tags, binds it into tag_challenge, measures it and caps its width
 * at two thirds of the usable screen width.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.LocationInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.buzz_article_meta_info_view_group.view.*
import kotlin.math.min

class BuzzArticleMetaInfoViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Defaults to 3 and is replaced in init by the XML attribute value, which also falls back to
     * 3.
     */
    private var tagStyle: Int = 3

    /**
     * For example, a 1080px screen at density 3 gives (1080 - 66) * 2 / 3 = 676px.
     */
    val TWO_THIRD_SCREEN_WIDTH =
        ((DimenUtils.getScreenWidth(context) - DimensionUtils.dp2px(22, context)) * 2f / 3f).toInt()
    val HALF_SCREEN_WIDTH =
        ((DimenUtils.getScreenWidth(context) - DimensionUtils.dp2px(25, context)) / 2f).toInt()

    init {
        LinearLayout.inflate(context, R.layout.buzz_article_meta_info_view_group, this)
        setPadding(
            DimenUtils.dpToPx(context, 11).toInt(),
            paddingTop,
            DimenUtils.dpToPx(context, 11).toInt(),
            paddingBottom
        )

        // Only one attribute is requested, so index 0 in the returned array is metaInfoTagStyle.
        val style = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.metaInfoTagStyle))
        tagStyle = style.getInt(0, 3)

        style.recycle()
    }

    fun bindChallenge(
        locationInfo: LocationInfo? = null,
        challenge: BuzzChallenge? = null,
        eventParamHelper: EventParamHelper? = null
    ) {
        // 话题的场景，只展示存在理由字段内的话题
        // 这个校验的后面，topic 的 Chanllenge 对象都是可以直接用的
        val enableChallenge = BuzzSPModel.enableUgcChallenge.value || ServiceFactory.getService(LegacyTopicSettings::class.java).isChallengeEnabled()
        // When both flags are off, the challenge is treated as absent, even if the caller passed
        // one.
        val validChallenge = if (enableChallenge) challenge else null
        // A location with a POI alone keeps the row visible; tag_challenge is then bound with a
        // null challenge.
        if ((locationInfo == null || !locationInfo.hasPoi()) && (validChallenge == null
            || !BuzzChallenge.reasonTags.contains(validChallenge.reason))
        ) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        tag_challenge.bindChallenge(validChallenge, eventParamHelper)
        tag_challenge.setTagStyle(tagStyle)
        // Both specs are 0 (UNSPECIFIED), so measuredWidth is the tag's natural unconstrained
        // width.
        tag_challenge.measure(0, 0)
        validChallenge?.let { c ->
            tag_challenge.run {
                layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                    // A natural width of 900px on the screen above is clamped to 676px.
                    width = min(tag_challenge.measuredWidth, TWO_THIRD_SCREEN_WIDTH)
                }
            }

        }
    }

    companion object
}
