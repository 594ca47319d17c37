package com.bytedance.mediachooser.utils

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment

/**
 * Starts the system camera from the chooser to shoot into output; the shot comes back to the
 * fragment's onActivityResult under requestCode.
 */
object MediaCaptureRouter {

    fun route(fragment: Fragment, requestCode: Int, output: Uri) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * A video, at most maxDuration ms long (no limit when not above 0).
     */
    fun route(fragment: Fragment, requestCode: Int, output: Uri, maxDuration: Long) {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (maxDuration > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (maxDuration / 1000).toInt())
        }
        fragment.startActivityForResult(intent, requestCode)
    }
}
