package com.ss.android.application.article.share

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.share.base.ShareActionsManager

/**
 * The share panel's state across a share.
 */
interface ShareService {
    /**
     * A share was handed on: the panel's last tapped action is done with.
     */
    fun reset()
}

@ServiceBinding(ShareService::class)
class PanelShareService : ShareService {
    override fun reset() {
        ShareActionsManager.getInstance().currentAction = null
    }
}
