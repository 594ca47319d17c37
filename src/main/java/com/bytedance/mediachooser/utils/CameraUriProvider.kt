/*
 * Creates an empty file in the normal UGC directory, wraps it in a FileProvider content URI and
 * hands that URI to MediaCaptureRouter so the camera can be launched for a photo or a video.
 * captureImage and captureVideo follow the same steps and differ only in file extension, request
 * code and the video length limit. Each returns the URI, or null when the fragment has no
 * activity, the file cannot be created or any step throws; a throw is reported to ErrorReporter.
 */
package com.bytedance.mediachooser.utils

import android.net.Uri
import android.os.SystemClock
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.storage.utils.FileUtils2
import com.bytedance.i18n.service.loadFirst
import com.ss.android.app.IAppContextProvider
import com.ss.android.article.ugc.utils.UgcFileDirs
import com.ss.android.utils.ErrorReporter
import java.io.File

object CameraUriProvider {
    private val outputDir: File = UgcFileDirs.normalDir

    fun captureImage(fragment: Fragment): Uri? {
        var uri: Uri? = null
        try {
            val activity = fragment.activity
            if (activity != null) {
                // Named by nanoseconds since boot, so separate calls get different names, for
                // example 123456789000.jpg.
                val photoFile = File(outputDir, "${SystemClock.elapsedRealtimeNanos()}.jpg")
                if (FileUtils2.createFile(photoFile)) {
                    val context = IAppContextProvider::class.loadFirst().context
                    // The authority must match a FileProvider declared for this package. A file
                    // outside its configured paths makes getUriForFile throw, which lands in the
                    // catch below and yields null.
                    val photoUri = FileProvider.getUriForFile(
                        activity,
                        "${context.packageName}.fileprovider",
                        photoFile
                    )
                    MediaCaptureRouter.route(fragment, 101, photoUri)
                    uri = photoUri
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(
                RuntimeException(
                    "launch system camera to get photo failed.",
                    e
                )
            )
        }
        return uri
    }

    fun captureVideo(fragment: Fragment, maxDuration: Long): Uri? {
        var uri: Uri? = null
        try {
            val activity = fragment.activity
            if (activity != null) {
                val videoFile = File(outputDir, "${SystemClock.elapsedRealtimeNanos()}.mp4")
                if (FileUtils2.createFile(videoFile)) {
                    val context = IAppContextProvider::class.loadFirst().context
                    val videoUri = FileProvider.getUriForFile(
                        activity,
                        "${context.packageName}.fileprovider",
                        videoFile
                    )
                    MediaCaptureRouter.route(fragment, 401, videoUri, maxDuration)
                    uri = videoUri
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(
                RuntimeException(
                    "launch system camera to get video failed.",
                    e
                )
            )
        }
        return uri
    }
}
