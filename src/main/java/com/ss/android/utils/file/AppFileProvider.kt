package com.ss.android.utils.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The app's FileProvider ("<packageName>.fileprovider", paths in res/xml/file_paths.xml): hands the
 * app's files to other apps (camera, share targets) as content uris.
 */
class AppFileProvider : FileProvider() {
    companion object {
        @JvmStatic
        fun getUriForFile(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}
