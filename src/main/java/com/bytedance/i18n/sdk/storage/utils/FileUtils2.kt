package com.bytedance.i18n.sdk.storage.utils

import java.io.File
import java.io.IOException

object FileUtils2 {

    /**
     * Makes an empty file (and its parent directories); true when the file exists afterwards.
     */
    fun createFile(file: File): Boolean {
        return try {
            file.parentFile?.mkdirs()
            file.exists() || file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }
}
