package com.ss.android.application.share.service

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.share.video.ShareChannelInfo
import com.ss.android.application.article.share.video.ShareChannelRegistry
import com.ss.android.detailaction.DetailActionCallback

/**
 * The share channel a share panel action stands for.
 */
interface ShareChannelService {
    /**
     * null for no action, or an action that is no share channel.
     */
    fun getChannelInfo(callback: DetailActionCallback?): ShareChannelInfo?
}

@ServiceBinding(ShareChannelService::class)
class ShareChannelServiceImpl : ShareChannelService {
    override fun getChannelInfo(callback: DetailActionCallback?): ShareChannelInfo? =
        callback?.let { ShareChannelRegistry.getChannel(it.actionType) }
}
