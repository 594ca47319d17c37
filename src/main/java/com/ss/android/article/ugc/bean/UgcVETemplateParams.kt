package com.ss.android.article.ugc.bean

import com.ss.android.buzz.BuzzChallenge

/**
 * What the template (MV) page opens with: the template effect to open directly, the challenge it
 * was entered from and the template list tab to show first; null leaves each to the page.
 */
data class UgcVETemplateParams(
    val effectId: String? = null,
    val selectedChallenge: BuzzChallenge? = null,
    val selectedTabName: String? = null
)
