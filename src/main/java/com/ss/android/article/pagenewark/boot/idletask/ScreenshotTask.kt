/*
 * Startup task that, in the main process, starts screenshot observation and ties it to the page
 * state notifier: observation stops when the notifier reports enabled and restarts when it reports
 * disabled.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.android.screenshot.manager.ScreenshotManager
import com.bytedance.lego.init.model.InitTask
import com.ss.android.framework.page.StateNotifier as Background
import com.ss.android.utils.ProcessCheck

class ScreenshotTask: InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        ScreenshotManager.startObserving()
        Background.getInstance().addListener(PageListener())
    }

    internal class PageListener: Background.StateListener {
        override fun onEnabled(name: String?) {
            ScreenshotManager.stopObserving()
        }

        override fun onDisabled(name: String?, detail: String?) {
            ScreenshotManager.startObserving()
        }

    }
}
