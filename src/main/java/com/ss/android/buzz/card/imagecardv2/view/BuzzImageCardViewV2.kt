/*
 * Declares an image card view with no members of its own, so all its behavior comes from
 * ImpressionLinearLayout and BuzzFeatureHook.
 */
package com.ss.android.buzz.card.imagecardv2.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.ss.android.buzz.BuzzFeatureHook

class BuzzImageCardViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyleAttr), BuzzFeatureHook
