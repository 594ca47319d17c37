/*
 * Maps UGC page types to link values; only MV sets needVe to true.
 */
package com.bytedance.i18n.business.ugc

enum class UgcOpenSchemaPageType(val value: String, val needVe: Boolean = false) {
    VE_FALLBACK("ve_fallback"),
    POLL("poll"),
    TEXT("text"),
    IMAGE_TAB("image_tab"),
    VIDEO_TAB("video_tab"),

    MV("mv", true)
}
