/*
 * Holds an optional song ID and effect ID string, both null by default.
 */
package com.bytedance.i18n.search.model

data class EffectParams(
    val songId: Long? = null, // 声音ID
    val effectIds: String? = null // 特效ID
)
