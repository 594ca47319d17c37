package com.ss.android.utils

import java.io.File

object FileUtils2 {

    /**
     * The directory name under parent (name may hold several segments), made with its parents if
     * it does not exist yet.
     */
    fun getOrCreateDir(parent: File, name: String): File {
        val dir = File(parent, name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Makes sure dir is a directory: a plain file standing at its path is deleted first.
     */
    fun ensureDir(dir: File): File {
        if (dir.exists() && !dir.isDirectory) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
