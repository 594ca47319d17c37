package com.ss.android.application.article.share.video

import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareActionMapper

/**
 * The share channels of the share panel by their channel code (the panel action's type).
 */
object ShareChannelRegistry {
    /**
     * The channel of a code; null for a code that shares to no channel (reposts, more...).
     */
    @JvmStatic
    fun getChannel(channelId: Int): ShareChannelInfo? =
        ShareActionMapper.toAction(channelId)?.let { ShareChannelInfo(channelId, it) }
}

/**
 * A share channel: its panel code and the action (the app) it shares to.
 */
class ShareChannelInfo(val channelId: Int, val action: BuzzShareAction) {
    /**
     * The channel's name in the share events.
     */
    fun getChannelType(): String = action.platformName
}
