/*
 * Startup task that clears the MediaConfigProvider service from ServiceFactory; it does this only
 * in the main process and returns early elsewhere.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import com.ss.android.utils.ProcessCheck

class MediaConfigTask : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        ServiceFactory.get(MediaConfigProvider::class.java).clear()
    }
}
