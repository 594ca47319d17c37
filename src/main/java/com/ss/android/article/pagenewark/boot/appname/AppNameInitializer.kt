/*
 * Bound as the ImageConfig service; its onInit sets the given ImageDownloadHelper's default
 * picture download directory to a string resource read through the application.
 */
package com.ss.android.article.pagenewark.boot.appname

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit
import com.ss.android.framework.image.ImageConfig
import com.ss.android.framework.image.manager.ImageDownloadHelper
import id.co.quavinia.R

@ServiceBinding(ImageConfig::class)
class AppNameInitializer: ImageConfig {

    override fun onInit(thisObj: ImageDownloadHelper) {
        thisObj.setDefaultPictureDownloadDir(AppInit.sApplication.getString(R.string.d9))
    }
}
