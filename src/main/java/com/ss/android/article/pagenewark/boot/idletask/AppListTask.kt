/*
 * Startup task that, in the main process only, tells the AppListListener service that the app list
 * changed; other processes return without doing anything.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.applist.AppListListener
import com.ss.android.utils.ProcessCheck

class AppListTask : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        ServiceFactory.get(AppListListener::class.java).onAppListChanged()
    }
}
