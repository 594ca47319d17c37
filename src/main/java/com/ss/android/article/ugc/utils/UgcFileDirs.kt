/*
 * Resolves the UGC working directories under the app's internal files directory. Each property is
 * a getter, so every read recomputes the File through FileUtils2 and the shared app context
 * instead of caching it. Some paths are also wrapped in ensureDir, and the rest come straight from
 * getOrCreateDir.
 */
package com.ss.android.article.ugc.utils

import android.content.Context
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.FileUtils2
import java.io.File

object UgcFileDirs {

    val uploadCopyDir: File
        get() = FileUtils2.ensureDir(
            FileUtils2.getOrCreateDir(
                UgcDependencies.inst.appContext.filesDir,
                "ugc_upload_copy"
            )
        )

    val musicDir: File
        get() = FileUtils2.getOrCreateDir(
            UgcDependencies.inst.appContext.filesDir,
            "music"
        )

    val diyWatermarkDir: File
        get() = FileUtils2.ensureDir(
            FileUtils2.getOrCreateDir(
                UgcDependencies.inst.appContext.filesDir,
                "ugc_diy_watermark"
            )
        )

    val preloadDir: File
        get() = FileUtils2.getOrCreateDir(
            UgcDependencies.inst.appContext.filesDir,
            "ugc_preload"
        )

    /**
     * Nested names such as "ugc/preload/mv" are passed as a single relative path, so mvPreloadDir
     * and imagePreloadDir share this directory's "ugc/preload" prefix.
     */
    val preloadRootDir: File
        get() = FileUtils2.getOrCreateDir(
            UgcDependencies.inst.appContext.filesDir,
            "ugc/preload"
        )

    val mvPreloadDir : File
        get() = FileUtils2.getOrCreateDir(
            UgcDependencies.inst.appContext.filesDir,
            "ugc/preload/mv"
        )

    /**
     * Built in two steps, first "ugc" and then "normal" inside it, with ensureDir applied to the
     * result.
     */
    val normalDir: File
        get() = FileUtils2.ensureDir(
            FileUtils2.getOrCreateDir(
                FileUtils2.getOrCreateDir(
                    UgcDependencies.inst.appContext.filesDir,
                    "ugc"
                ),
                "normal"
            )
        )

    /**
     * moduleKey goes into the path unchanged, so each module gets its own folder; for example, key
     * "a" gives "ugc/preload/image/a".
     */
    fun imagePreloadDir(moduleKey: String): File {
        return FileUtils2.getOrCreateDir(
            UgcDependencies.inst.appContext.filesDir,
            "ugc/preload/image/$moduleKey"
        )
    }

    /**
     * Uses the given context's filesDir when context is non-null, and the app context's filesDir
     * otherwise.
     */
    fun onlineIconDir(context: Context?, parentName: String): File {
        return FileUtils2.getOrCreateDir(
            context?.filesDir ?: UgcDependencies.inst.appContext.filesDir,
            "ugc_online_icon/$parentName"
        )
    }
}
