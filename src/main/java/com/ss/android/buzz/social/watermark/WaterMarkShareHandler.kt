/*
 * Saves a watermarked image of an article material into the shared Pictures folder under a
 * subfolder named by GlobalState.appName, and reports progress through an ImageSaver.Callback.
 * save checks a permission on the caller's thread. It then starts an IO-context coroutine that
 * looks up the WaterMarkMarker for the material's watermarkType, awaits its bitmap and writes it
 * with writeToPictures. The callback gets onStart, then onSuccess or onFailed, all off the
 * caller's thread.
 */
package com.ss.android.buzz.social.watermark

import android.content.Context
import android.os.Environment
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.storagewrapper.lib.utils.writeToPictures
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.application.article.share.refactor.interceptor.loadWaterMarker
import com.ss.android.application.image.saver.ImageSaver
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.WaterMarkMarker
import com.ss.android.network.threadpool.ThreadPools
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(ImageSaver::class)
class WaterMarkShareHandler : ImageSaver {
    override fun save(
        context: Context,
        callBack: ImageSaver.Callback,
        material: ArticleWaterMarkMaterial?,
        saveDir: String,
        saveName: String
    ) {
        // Permission 5 is checked before any background work, so a denial reaches onFailed on the
        // calling thread and onStart is never called.
        if (!AppPermissions.hasPermission(5)) {
            callBack.onFailed(ImageSaver.ERROR_NO_PERMISSION)
            return
        }
        // Everything from here on, including onStart, runs on the IO context, so callback
        // implementations must handle being called from a background thread.
        GlobalScope.launch(ThreadPools.ioContext()) {
            callBack.onStart()
            // A null material, a null watermarkType, no registered marker for that type, or a null
            // bitmap all end in onFailed.
            val bitmap = material?.watermarkType?.let {
                ServiceFactory.loadWaterMarker(
                    WaterMarkMarker::class.java,
                    it
                )?.generateBitmap(context, material)?.await()
            }
            if (bitmap == null) {
                callBack.onFailed(ImageSaver.ERROR_SAVE_FAILED)
                return@launch
            }
            // This path is built from the same appName folder and saveName given to
            // writeToPictures; it is only handed to onSuccess and is not written through directly.
            val savedFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "${GlobalState.appName}/$saveName")
            val insertUri = bitmap.writeToPictures(
                context,
                saveName,
                saveDir = GlobalState.appName
            )
            // writeToPictures returning a null Uri is the only signal of a failed write here.
            if (insertUri != null) {
                callBack.onSuccess(savedFile)
            } else {
                callBack.onFailed(ImageSaver.ERROR_SAVE_FAILED)
            }
        }
    }
}
