package com.ss.android.buzz.social.watermark.view.nowatermark

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.ss.android.buzz.watermark.refactor.NoWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBinder
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.network.threadpool.ThreadPools
import java.io.File
import kotlinx.coroutines.withContext

/**
 * Shows the material's picture at the width it is laid out with; a picture that can't be loaded
 * leaves it empty.
 */
class NoWaterMarkImageView(context: Context) : ImageView(context), WatermarkBinder<NoWaterMarkMaterial> {
    init {
        adjustViewBounds = true
    }

    override suspend fun bindData(material: NoWaterMarkMaterial) {
        val url = material.noWaterMarkImgUrl
        val bitmap = if (url.isNullOrEmpty()) null else withContext(ThreadPools.ioDispatcher()) {
            // The picture is fetched into the cache, as the download folder is where the drawn
            // picture goes.
            ImageDownloadHelper.getInstance(context)
                .getOrDownloadFile(url, File(context.cacheDir, "watermark").path)
                ?.readBytes()
                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
        setImageBitmap(bitmap)
    }
}
