/*
 * Shows the already-downloaded copy of an image if it exists, otherwise shows the placeholder and
 * downloads the image in the background. Both the existence check and the download use the same
 * location: savePath plus a file name that ImageDownloadHelper builds from the url. When the
 * download succeeds, the file is loaded into the view, and filterFiles is run on its folder with a
 * test that matches only that file.
 */
package com.ss.android.buzz.util

import androidx.annotation.DrawableRes
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.framework.image.service.DownloadCallback
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.filterFiles
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 异步根据是否下载过，设置placeHolder或者local image
 */
fun SSImageView.asyncLocalImage(url: String, @DrawableRes placeHolder: Int?, savePath: String) {
    val imgPath = File(
        savePath,
        ImageDownloadHelper.getInstance(context).buildFileName(url)
    )

    if (imgPath.exists()) {//先检查缓存区域
        setPlaceHolder(placeHolder).load(imgPath)
    } else {
        // The placeholder is applied only while the view shows nothing, so an image already on
        // screen stays visible during the download.
        if (drawable == null && placeHolder != null) {
            loadRes(placeHolder)
        }
        GlobalScope.launch (ThreadPools.poolDispatcher()){
            ImageDownloadHelper.getInstance(context).downloadImageWithPermission(
                    null,
                    url,
                    null,
                    savePath,
                    object : DownloadCallback {
                        override fun onSuccess(file: File) {
                            setPlaceHolder(placeHolder).load(file)
                            // Any error thrown by filterFiles is swallowed so that it cannot
                            // disturb the image load that has just happened.
                            try {
                                file.parentFile.filterFiles {
                                    absolutePath == file.absolutePath
                                }
                            } catch (t : Throwable){}
                        }
                    },
                    true
            )
        }
    }
}
