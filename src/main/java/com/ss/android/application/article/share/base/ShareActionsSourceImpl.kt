/*
 * Builds the share channels for a panel from a bag by checking the item's share switch, probing
 * whether WhatsApp's package is installed, and wrapping each channel code in a ChannelAction. Each
 * ChannelAction turns its code into a label, an icon and, through ShareActionMapper, a ShareInfo
 * naming the receiving app. Nothing is cached, so the install is checked again on every call.
 */
package com.ss.android.application.article.share.base

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit
import com.ss.android.application.article.share.common.ShareAppChecker
import com.ss.android.application.article.share.refactor.ShareActionMapper
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.share.ShareInfo
import id.co.quavinia.R

/**
 * WhatsApp (3) when it is installed, then Facebook (0); none when the item's sharing is off.
 */
@ServiceBinding(ShareActionsSource::class)
class ShareActionsSourceImpl : ShareActionsSource {
    override fun getActions(bag: ShareActionsBag): List<DetailActionCallback> {
        if (!bag.shareSwitches.resolveEnableShare()) {
            return emptyList()
        }
        val whatsApp = ShareAppChecker.isWhatsAppInstalled(AppInit.sApplication)
        // listOfNotNull drops the WhatsApp entry when takeIf gives null, so the result is [3, 0]
        // or just [0].
        return listOfNotNull(ChannelAction(3).takeIf { whatsApp }, ChannelAction(0))
    }

    private class ChannelAction(private val channel: Int) : DetailActionCallback {
        override fun getActionType(): Int = channel

        /**
         * Any code other than 3 gets the Facebook text, and the icon below does the same.
         */
        override fun getTextResId(): Int = if (channel == 3) R.string.share_panel_whatsapp else R.string.share_panel_facebook

        override fun getIconDrawableResId(): Int = if (channel == 3) R.drawable.share_panel_whatsapp else R.drawable.share_panel_facebook

        /**
         * Code 3 maps to WHATSAPP and code 0 to FACEBOOK, so the ShareInfo carries "com.whatsapp"
         * or "com.facebook.katana".
         */
        override fun getShareInfo(): ShareInfo? =
            ShareActionMapper.toAction(channel)?.let { ShareInfo(ShareActionMapper.toSharePlatform(it)) }
    }
}
