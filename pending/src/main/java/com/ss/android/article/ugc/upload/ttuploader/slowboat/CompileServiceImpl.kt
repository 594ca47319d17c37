/*
 * Adapts the VideoMakerService from ServiceFactory to UploadFileClient. The upload pipeline can
 * then ask about cancel and pause state and get the compiled video as a Deferred file.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import com.bd.i18n.lib.slowboat.service.UploadFileClient
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.bean.VEMakerServiceCompileParams
import com.ss.android.article.ugc.service.VideoMakerService
import kotlinx.coroutines.Deferred
import java.io.File

@ServiceBinding(UploadFileClient::class)
class CompileServiceImpl : UploadFileClient {
    /**
     * Reports cancellation exactly when VideoMakerService says the group is a local draft.
     */
    override suspend fun isUploadCanceled(groupID: Long?): Boolean {
        return ServiceFactory.getService(VideoMakerService::class.java).isLocalDraft(groupID)
    }

    /**
     * Reports pause as whatever canCompile returns for this group, with no extra meta and an empty
     * creator id.
     */
    override suspend fun isUploadPaused(groupID: Long?): Boolean {
        return ServiceFactory.getService(VideoMakerService::class.java).canCompile(
            VEMakerServiceCompileParams(
                groupId = groupID, shouldAddExtraMeta = false, creatorId = ""
            )
        )
    }

    override fun uploadFileAsync(remuxPath: String?, groupID: Long?, outFilePath: String, creatorId: String?, callback: ((Float) -> Unit)?, dataCallback: ((ByteArray, Int, Int, Boolean) -> Unit)?): Deferred<File> {
        val compiler = ServiceFactory.getService(VideoMakerService::class.java)
        // The output name comes from outFilePath, and a null creatorId becomes an empty string.
        // Both callbacks pass straight through to compileVideo.
        return compiler.compileVideo(
            remuxPath, VEMakerServiceCompileParams(
                groupId = groupID, shouldAddExtraMeta = false, creatorId = creatorId ?: "",
                outputFileName = outFilePath
            ), null, callback, dataCallback
        )
    }
}
