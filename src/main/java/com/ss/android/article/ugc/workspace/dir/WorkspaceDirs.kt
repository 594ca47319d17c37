package com.ss.android.article.ugc.workspace.dir

import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.FileUtils2
import java.io.File

/**
 * The folders of one post's work (cache/ugc/<traceId>/...), as the template pictures use.
 */
object WorkspaceDirs {
    /**
     * Where the post's edited pictures (crops) are written; made if it does not exist yet.
     */
    fun getImageDir(traceId: String): File =
        FileUtils2.getOrCreateDir(UgcDependencies.getsHostInstance().appContext.cacheDir, "ugc/$traceId/image")

    /**
     * Where the picture editor writes the pictures it draws words onto; made if it does not exist yet.
     */
    fun picturesEditDir(traceId: String): File =
        FileUtils2.getOrCreateDir(UgcDependencies.getsHostInstance().appContext.cacheDir, "ugc/$traceId/pictures_edit")

    /**
     * Where the post's media are copied to before they are compressed and uploaded; made if it does not exist yet.
     */
    fun copyDirOf(traceId: String): File =
        FileUtils2.getOrCreateDir(UgcDependencies.getsHostInstance().appContext.cacheDir, "ugc/$traceId/copy")
}
