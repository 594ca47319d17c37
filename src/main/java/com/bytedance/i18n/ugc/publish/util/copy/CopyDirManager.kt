/*
 * Maps file paths into and out of the copy directory that WorkspaceDirs gives for a traceId. Paths
 * are tested by prefix: isCopyPath on the raw string, isInCopyDir on the absolute path plus a
 * trailing slash. toCopyPath nests a source path under the directory and toRelativePath strips
 * that prefix off again.
 */
package com.bytedance.i18n.ugc.publish.util.copy

import com.ss.android.article.ugc.workspace.dir.WorkspaceDirs
import com.ss.android.utils.subFile
import java.io.File

object CopyDirManager {
    private fun getCopyDir(traceId: String): File {
        return WorkspaceDirs.copyDirOf(traceId)
    }

    fun isCopyPath(path: String, traceId: String) = path.startsWith(getCopyDir(traceId).absolutePath)

    /**
     * 判断路径是否已经拷贝到copy目录
     * @param traceId UGC的唯一标识，用于拼接正确的路径
     */
    fun isInCopyDir(path: String, traceId: String): Boolean {
        val absolutePath = File(path).absolutePath
        return absolutePath.startsWith(getCopyDir(traceId).absolutePath + "/")
    }

    /**
     * 将原始路径转成拷贝路径（不判断是否有拷贝成功）
     */
    fun toCopyPath(srcFilePath: String, traceId: String): String {
        if (srcFilePath.isEmpty()) throw IllegalArgumentException("source file path is null!")
        // A path already inside the directory maps to itself, so calling this on its own result
        // adds no second prefix.
        if (isInCopyDir(srcFilePath, traceId)) return srcFilePath
        return getCopyDir(traceId).subFile(srcFilePath).absolutePath
    }

    /**
     * 转为相对路径
     */
    fun toRelativePath(path: String, traceId: String): String {
        if (path.isEmpty()) throw IllegalArgumentException("file path is null!")
        return if (isCopyPath(path, traceId)) {
            // Example: with copy dir /data/w/t1/copy, the path /data/w/t1/copy/sdcard/a.jpg gives
            // /sdcard/a.jpg.
            path.substring(getCopyDir(traceId).absolutePath.length)
        } else {
            path
        }
    }
}
