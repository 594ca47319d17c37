package com.ss.android.application.image.saver

import android.content.Context
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import java.io.File

/**
 * Saves the picture a material describes as saveName, among the pictures under saveDir.
 */
interface ImageSaver {
    fun save(
        context: Context,
        callBack: Callback,
        material: ArticleWaterMarkMaterial?,
        saveDir: String,
        saveName: String
    )

    interface Callback {
        fun onStart()

        /**
         * error is [ERROR_NO_PERMISSION] or [ERROR_SAVE_FAILED].
         */
        fun onFailed(error: Int)

        fun onSuccess(imgDir: File)
    }

    companion object {
        const val ERROR_NO_PERMISSION = 1
        const val ERROR_SAVE_FAILED = 2
    }
}
