/*
 * Startup task that initialises the ImageLoader instance with the application context, and skips
 * all work outside the main process.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.utils.ProcessCheck

class ImageLoaderInitTask : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        ImageLoader.instance.get().init(BaseApplication.getContext())
    }
}
