/*
 * Bundles one warning's icon, link, text and tracking fields; position defaults to "feed".
 */
package com.ss.android.buzz.section.head.warning

data class WarningParams(
    val iconUrl: String? = "",
    val jumperUrl: String? = "",
    val tips: String? = "",
    val groupId: String? = "",
    val categoryName: String? = "",
    val position: String? = "feed",
    val warningType: Int = 0
)
