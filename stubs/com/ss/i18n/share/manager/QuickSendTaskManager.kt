package com.ss.i18n.share.manager

import com.ss.i18n.share.service.ShareItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the i18n share SDK's register of app-wide share listeners (com.ss.i18n.share), which
 * is not served: a page registers a listener for as long as it lives, and each share the app sends
 * tells the listeners registered when it starts, beside its own.
 */
object QuickSendTaskManager {
    private val shareItems = CopyOnWriteArrayList<ShareItem>()

    @JvmStatic
    fun register(item: ShareItem) {
        shareItems.addIfAbsent(item)
    }

    @JvmStatic
    fun unregister(item: ShareItem) {
        shareItems.remove(item)
    }

    /**
     * The listeners registered now, in the order they registered.
     */
    @JvmStatic
    fun registeredItems(): List<ShareItem> = shareItems.toList()
}
