package com.ss.android.application.article.share.base

import com.ss.android.buzz.ShareSwitches

/**
 * What a page's share actions are chosen by: its media mode, whether the video is the viewer's
 * own, the item's share switches and the share source.
 */
data class ShareActionsBag(
    val gifVideoMode: Boolean,
    val isMyVideo: Boolean,
    val shareSwitches: ShareSwitches,
    val source: String
)
