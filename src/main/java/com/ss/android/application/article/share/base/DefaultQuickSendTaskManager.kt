package com.ss.android.application.article.share.base

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit

/**
 * Reads the last platform from the app's "quick_send" preferences; until one is recorded it is
 * WhatsApp (3), the share animation's own first platform.
 */
@ServiceBinding(value = QuickSendTaskManager::class)
class DefaultQuickSendTaskManager : QuickSendTaskManager {
    override fun getLastPlatform(): Int =
        AppInit.sApplication.getSharedPreferences("quick_send", Context.MODE_PRIVATE).getInt("last_platform", 3)
}
