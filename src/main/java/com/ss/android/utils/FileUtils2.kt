package com.ss.android.utils

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

object FileUtils2 {

    /**
     * The directory name under parent (name may hold several segments), made with its parents if
     * it does not exist yet.
     */
    /**
     * The file named name in dir (not made).
     */
    fun getFile(dir: File, name: String): File = File(dir, name)

    fun getOrCreateDir(parent: File, name: String): File {
        val dir = File(parent, name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * The file name in dir, made empty (with dir) if it does not exist yet.
     */
    fun createFile(dir: File, name: String): File {
        ensureDir(dir)
        val file = File(dir, name)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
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

    /**
     * Extracts every entry of the zip under destPath, keeping the entries' folders. Mode 0 writes
     * each file over one already standing there; any other mode keeps files that already exist.
     * An entry whose path would lead out of destPath fails the whole unzip.
     */
    @JvmStatic
    @JvmOverloads
    fun unzip(zip: File, destPath: String, mode: Int = 0) {
        val destDir = ensureDir(File(destPath)).canonicalFile
        ZipFile(zip).use { zipFile ->
            for (entry in zipFile.entries()) {
                val target = File(destDir, entry.name).canonicalFile
                if (!target.path.startsWith(destDir.path + File.separator)) {
                    throw IOException("zip entry outside the target dir: " + entry.name)
                }
                if (entry.isDirectory) {
                    ensureDir(target)
                    continue
                }
                if (mode != 0 && target.exists()) {
                    continue
                }
                target.parentFile?.let { ensureDir(it) }
                zipFile.getInputStream(entry).use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}
