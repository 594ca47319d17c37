/*
 * Builds, on each read, the path of an offline folder inside this app's Android/data directory on
 * external storage.
 */
package com.bytedance.i18n.foundation.init_gecko.offline

import android.os.Environment
import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.service.ServiceFactory

object OfflineDirectory {
    val offlinePath: String
        get() {
        return "${Environment.getExternalStorageDirectory().path}" +
                "/Android/data/${ServiceFactory.getService(AppConfig::class.java).application.packageName}" +
                "/offline"
    }
}
