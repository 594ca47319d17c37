/*
 * Mirrors picked videos and images into the per-trace copy directory from CopyDirManager, so
 * publishing reads files kept there. copyVideoIfNeeded handles one video path; copyMedias walks a
 * MediaItem list and, unless UGC settings disable image compression, has Luban write a compressed
 * image straight to the copy path, with a byte copy as fallback. Both reuse a readable file
 * already at the copy path, and map an unreadable copy-dir path back to its source path before
 * copying again. Failures are rethrown in debug builds and swallowed in release builds.
 */
package com.bytedance.i18n.ugc.publish.util.copy

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.article.ugc.debug.ImageCompressProcess
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCProcessTracer
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.depend.AppDependencyHost
import com.ss.android.utils.kit.file.FileUtils
import java.io.File
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnRenameListener

object MediaCompressor {

    /**
     * A path is reused as is only if it exists, is a regular file and can be read.
     */
    private fun File.isReadableFile(): Boolean {
        return exists() && isFile && canRead()
    }

    /**
     * 为视频文件在 copy 目录中创建一份拷贝
     */
    fun copyVideoIfNeeded(videoPath: String, traceId: String): String {
        // A path already under the copy directory is returned unchanged if readable; otherwise the
        // copy-dir prefix is stripped so the copy is redone from the path it came from.
        val srcPath = if (CopyDirManager.isCopyPath(videoPath, traceId)) {
            val file = File(videoPath)
            if (file.isReadableFile()) return videoPath
            // 需要使用相对路径重新开始拷贝
            CopyDirManager.toRelativePath(file.path, traceId)
        } else {
            videoPath
        }
        val srcFile = File(srcPath)
        val copyPath = CopyDirManager.toCopyPath(srcFile.path, traceId)
        val copyFile = File(copyPath)
        // An earlier run may have left the copy in place, so a readable target is returned without
        // copying again.
        if (copyFile.isReadableFile()) return copyPath

        try {
            // Overwrite is off in debug builds, so an existing target makes copyTo throw there,
            // while release builds replace it.
            srcFile.copyTo(copyFile, !GlobalState.DEBUG)
            return copyPath
        } catch (e: Throwable) {
            // 线上屏蔽异常，并返回原路径
            if (GlobalState.DEBUG) {
                throw e
            }
        }
        // Release-build fallback after a failed copy: the caller gets the source path instead of a
        // copy-dir path.
        return srcPath
    }

    /**
     * 拷贝或压缩传入的媒体
     * @param traceId UGC唯一标识，用于拼接正确的路径
     * @param medias Input medias
     */
    fun copyMedias(medias: List<MediaItem>, traceId: String): List<MediaItem> {
        val context = AppDependencyHost.getInstance().getContext()
        // Output keeps input order and each item ends with its copy-dir path, but in release
        // builds an item whose copy throws is left out of the result.
        return medias.listIterator().run {
            val result = ArrayList<MediaItem>()
            while (hasNext()) {
                val item = next()
                var srcItem = item
                if (CopyDirManager.isCopyPath(item.filePath, traceId)) {
                    val file = File(item.filePath)
                    if (file.isReadableFile()) {
                        // 已经在 copy 目录，且文件存在，不需要复制
                        result.add(item)
                        continue
                    }
                    // path使用相对路径
                    srcItem = item.copy(CopyDirManager.toRelativePath(file.path, traceId))
                }
                val srcFile = File(srcItem.filePath)
                val copyPath = CopyDirManager.toCopyPath(srcFile.path, traceId)
                val copyFile = File(copyPath)
                if (copyFile.isReadableFile()) {
                    // 拷贝后的文件已存在，则不用拷贝
                    result.add(item.copy(filePath = copyPath))
                    continue
                }
                try {
                    copyFile.parentFile.mkdirs()
                    // With compression disabled, Start and End are reported back to back, the
                    // message giving the source size in whole KB (2,500,000 bytes gives 2441KB),
                    // and newPath is null so the plain copy below runs.
                    val newPath = if (AppDependencyHost.getInstance().getUgcSettings().isImageCompressDisabled()) {
                        if (GlobalState.UGC_TRACE_ENABLED && UGCProcessTracer.isEnabled()) {
                            UGCProcessTracer.report(UGCProcessTracer.StageInfo().apply {
                                process = ImageCompressProcess
                                stage = UGCProcessStage.Start
                            })
                        }
                        if (GlobalState.UGC_TRACE_ENABLED && UGCProcessTracer.isEnabled()) {
                            UGCProcessTracer.report(UGCProcessTracer.StageInfo().apply {
                                process = ImageCompressProcess
                                stage = UGCProcessStage.End
                                status = UGCStageStatus.Success
                                message = "${File(item.filePath).length() / 1024}KB"
                            })
                        }
                        null
                    } else {
                        if (GlobalState.UGC_TRACE_ENABLED && UGCProcessTracer.isEnabled()) {
                            UGCProcessTracer.report(UGCProcessTracer.StageInfo().apply {
                                process = ImageCompressProcess
                                stage = UGCProcessStage.Start
                            })
                        }
                        compressImage(context, srcItem, copyFile)
                    }
                    // A null result means compression produced nothing, and a path outside the
                    // copy directory means the compressor did not write to copyPath; either way
                    // the source is copied byte for byte before copyPath is added.
                    if (newPath == null || !CopyDirManager.isCopyPath(newPath, traceId)) {
                        // 无论无何都要拷贝一份文件到 copy 目录
                        srcFile.copyTo(copyFile, !GlobalState.DEBUG)
                    }
                    result.add(item.copy(filePath = copyPath))
                } catch (e: Throwable) {
                    // 线上屏蔽异常
                    if (GlobalState.DEBUG) {
                        throw e
                    }
                }
            }
            result
        }
    }

    // Return `null` if compress failed.
    private fun compressImage(context: Context, item: MediaItem, copyFile: File): String? {
        // compressedSize adds up the lengths of the paths Luban passes to the filter, so with one
        // loaded file it holds the source size for the trace message.
        var compressedSize = 0L
        return Luban.with(context)
            .load(item.filePath)
            .filter(object : CompressionPredicate {
                // Returning false makes Luban leave the file uncompressed;
                // FileUtils.isUncompressible decides which files those are.
                override fun apply(path: String): Boolean {
                    return File(path).run {
                        val skipCompress = FileUtils.isUncompressible(this)
                        compressedSize += length()
                        !skipCompress
                    }
                }
            })
            .ignoreBy(AppDependencyHost.getInstance().getUgcSettings().getCompressIgnoreSize())
            .setTargetDir(copyFile.parent)
            .setRenameListener(object : OnRenameListener {
                // Naming the output after copyFile in its parent folder makes Luban write exactly
                // to the copy path, which lets copyMedias skip its plain copy.
                override fun rename(filePath: String): String {
                    return copyFile.name
                }
            })
            .get()
            .firstOrNull()?.absolutePath.also {
                if (GlobalState.UGC_TRACE_ENABLED && UGCProcessTracer.isEnabled()) {
                    UGCProcessTracer.report(UGCProcessTracer.StageInfo().apply {
                        process = ImageCompressProcess
                        stage = UGCProcessStage.End
                        status = UGCStageStatus.Success
                        message = "${compressedSize / 1024} KB->${try {
                            File(it!!).length() / 1024
                        } catch (e: Exception) {
                            compressedSize
                        }} KB"
                    })
                }
            }
    }
}
