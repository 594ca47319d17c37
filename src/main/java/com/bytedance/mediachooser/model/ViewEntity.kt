package com.bytedance.mediachooser.model

/**
 * A cell of the chooser's grid: the media, whether (and as which) it is selected, and whether its
 * type is one the chooser may still take.
 */
data class ViewEntity(
    val mediaInfo: MediaInfo,
    val selectStatus: SelectStatus = SelectStatus(),
    val typeMatched: Boolean = true
) {
    fun isTypeMatched(): Boolean = typeMatched
}
