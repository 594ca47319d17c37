/*
 * Declares a view that extends ImpressionLinearLayout and implements BuzzFeatureHook with no
 * members of its own, so all its behaviour comes from those supertypes.
 */
package com.ss.android.buzz.card.podcastcard.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.ss.android.buzz.BuzzFeatureHook

class BuzzPodCastCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyleAttr), BuzzFeatureHook
