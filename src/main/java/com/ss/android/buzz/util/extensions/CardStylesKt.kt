package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * Whether a card's list style shows a GIF card (in the feed or on a profile).
 */
fun Int.isGifCardStyle(): Boolean =
    this == JigsawCellModel.LIST_STYLE_CARD_GIF || this == JigsawCellModel.LIST_STYLE_PROFILE_CARD_GIF

/**
 * Whether a card's list style shows a video card: the article video styles, the video card (in the
 * feed or on a profile), the video list, the UGC video and a live replay.
 */
fun Int.isVideoCardStyle(): Boolean = when (this) {
    JigsawCellModel.LIST_STYLE_VIDEO_RIGHT_FOR_BABE,
    JigsawCellModel.LIST_STYLE_VIDEO_LARGE_FOR_BABE,
    JigsawCellModel.LIST_STYLE_VIDEO_LARGE_FOR_YOU_FOR_BABE,
    JigsawCellModel.LIST_STYLE_VIDEO_NO_FOR_BABE,
    JigsawCellModel.LIST_STYLE_CARD_VIDEO,
    JigsawCellModel.LIST_STYLE_PROFILE_CARD_VIDEO,
    JigsawCellModel.LIST_STYLE_VIDEO_LIST,
    JigsawCellModel.LIST_STYLE_VIDEO_FOR_UGC_BABE,
    JigsawCellModel.LIST_STYLE_LIVE_REPLAY -> true
    else -> false
}
