package com.ss.android.buzz.recommend

import com.ss.android.bean.nativeprofile.RecommendFollowModel

/**
 * A card's follow recommendations and whether its head shows them unfolded, kept per group id.
 */
class RecommendFollowState(
    val recommendModel: RecommendFollowModel?,
    var isExpanded: Boolean = false
)
