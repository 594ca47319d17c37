package com.ss.android.utils.file

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * The app's own directories: its root (internal files) and its public one, the app-specific
 * pictures directory of the external storage (the internal one when there is no external storage).
 */
class AppFilePath private constructor() {

    fun getRootDir(context: Context): File = context.filesDir

    fun getAppPublicDir(context: Context): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    companion object {
        private val INSTANCE = AppFilePath()

        @JvmStatic
        fun getInstance(): AppFilePath = INSTANCE
    }
}
