/*
 * Hosts camera capture for the chooser: a PermissionCallback, once permissions are granted, gets a
 * Uri for a new photo or video and stores it in the fragment's cameraUri. When the app setting for
 * the in-app camera is on, CameraUriProvider supplies the Uri. Otherwise the callback inserts a
 * row into the media store and watches that table with a ContentObserver kept on the fragment. If
 * the insert throws, it falls back to a file provider Uri, and it then hands the Uri to
 * QuickSendTaskManager and MediaCaptureRouter. The companion factory packs the chooser options
 * into the fragment's arguments.
 */
package com.bytedance.mediachooser.view

import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.utils.CameraUriProvider
import com.bytedance.mediachooser.utils.MediaCaptureRouter
import com.bytedance.mediachooser.viewmodel.QuickSendTaskManager
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.file.AppFilePath
import com.ss.android.utils.file.AppFileProvider
import java.io.File
import java.util.Date
import java.util.UUID

open class BuzzMediaChooserFragment : com.bytedance.mediachooser.ChooseFragment() {

    /**
     * Holds what one capture needs. onGranted writes its result into fragment.cameraUri and
     * fragment.contentObserver, which later grants reuse.
     */
    class CaptureLaunchCallback(
            private val vfType: MediaChooserVfType,
            private val context: Context,
            private val activity: FragmentActivity,
            private val fragment: BuzzMediaChooserFragment,
            private val chooserType: MediaChooserType
    ) : PermissionCallback {
        override fun onGranted() {
            // Permissions are checked again here, and if any is still missing the callback returns
            // without changing state.
            if (!AppPermissions.checkPermissions(
                intArrayOf(3, 5)
            )) return
            val isEnabled = UgcDependencies.AppDependencyHost.getInstance().appSettings().isUgcCameraEnabled
            if (isEnabled) {
                // Only the two shoot types are handled here. Any other type returns and leaves
                // cameraUri as it was.
                when (vfType) {
                    MediaChooserVfType.VF_SYS_SHOOT_PHOTO -> {
                        fragment.cameraUri = CameraUriProvider.captureImage(fragment)
                    }
                    MediaChooserVfType.VF_SYS_SHOOT_VIDEO -> {
                        val options = fragment.getChooserOption().findVideoPickUpOption()
                        // Without a video pick-up option no video capture starts, and cameraUri
                        // keeps its previous value.
                        if(options != null)
                            fragment.cameraUri = CameraUriProvider.captureVideo(
                                    fragment,
                                    options.maxShootVideoDuration)

                    }
                    else -> return
                }
                // The quick-send and routing steps of the other branch do not run on this path.
                return
            } else {
                val currentDate = Date(System.currentTimeMillis())
                // Formats one timestamp as year, month and day, an underscore, then hour, minute
                // and second, all zero-padded. The result becomes the media title.
                val dateStr = String.format("%1\$tY%1\$tm%1\$td_%1\$tH%1\$tM%1\$tS", currentDate)

                // The defaults fit a photo. For a type other than the two shoot types, the insert
                // goes to the image table with empty values and a .jpg suffix.
                var imageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                var cameras: ContentValues = ContentValues()
                var fileSuffix: String = ".jpg"


                if (vfType == MediaChooserVfType.VF_SYS_SHOOT_PHOTO) {
                    cameras.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                    cameras.put(MediaStore.Images.Media.TITLE, dateStr)
                    fileSuffix = ".jpg"
                } else if (vfType == MediaChooserVfType.VF_SYS_SHOOT_VIDEO) {
                    imageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    cameras.put(MediaStore.Video.Media.TITLE, dateStr)
                    cameras.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    cameras.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                    fileSuffix = ".mp4"
                }

                // If the activity has no content resolver, this block is skipped and cameraUri
                // keeps its previous value.
                activity.contentResolver?.run {
                    try {
                            // The observer is created once per fragment and reused by later
                            // captures.
                            if (fragment.contentObserver == null) {
                                fragment.contentObserver = object : ContentObserver(Handler()) {
                                    override fun onChange(
                                            selfChange: Boolean,
                                            uri: Uri?
                                    ) {
                                        super.onChange(selfChange, uri)
                                        // Only self-triggered changes overwrite cameraUri with the
                                        // changed Uri.
                                        if (selfChange) {
                                            fragment.cameraUri = uri
                                        }
                                    }

                                }
                            }
                        // insert can return null. In that case cameraUri becomes null and nothing
                        // is sent or routed below.
                        fragment.cameraUri = insert(imageUri, cameras)
                        fragment.contentObserver?.let {
                            // With notifyForDescendants false, only changes reported for the table
                            // Uri itself reach the observer.
                            activity.contentResolver.registerContentObserver(
                                    imageUri, false, it
                            )
                        }
                    } catch (e: Exception) {
                        // Fall back to a file in the app's own directory when the media store insert fails
                        val imageFile = File(
                                AppFilePath.getInstance().getAppPublicDir(context), UUID.randomUUID().toString() + fileSuffix
                        )

                        fragment.cameraUri = AppFileProvider.getUriForFile(context, imageFile)
                        // The error is reported after the fallback Uri is set, so the capture
                        // still goes ahead.
                        ErrorReporter.report(e)
                    }
                }
                // Photos are sent with true and routed with request code 101. Videos are sent with
                // false and routed with 401 plus the maximum shoot duration.
                fragment.cameraUri?.let {
                    if (vfType == MediaChooserVfType.VF_SYS_SHOOT_PHOTO) {
                        QuickSendTaskManager.send(activity, it, true)
                        MediaCaptureRouter.route(fragment, 101, it)
                    } else if (vfType == MediaChooserVfType.VF_SYS_SHOOT_VIDEO) {
                        QuickSendTaskManager.send(activity, it, false)
                        // The quick send for a video has already happened by this point, so a
                        // missing pick-up option skips only the routing.
                        val options = fragment.getChooserOption().findVideoPickUpOption()
                        if(options != null)
                            MediaCaptureRouter.route(
                                    fragment, 401, it, options.maxShootVideoDuration)
                    }
                }
            }
        }

        /**
         * A denial changes nothing.
         */
        override fun onDenied(deniedPermissions: List<String>) {

        }
    }

    companion object {
        /** The page shown on its own (BuzzMediaChooserActivity) for one type of media. */
        fun newInstance(params: MediaChooserOptions): Fragment = BuzzMediaChooserFragment().apply {
            arguments = Bundle().apply {
                putParcelable("media_chooser_param", params)
                // Gives the bundle the options' class loader so the parcelable can be read back
                // when the arguments are unpacked.
                classLoader = params::class.java.classLoader
            }
        }
    }
}
