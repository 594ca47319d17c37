/*
 * Moves a stored file entity from one tos key to another. It looks the entity up by originTosKey
 * and returns false when there is none. Otherwise it writes back a copy whose status merges the
 * rebuilt path with targetTosKey, then returns true.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.db.entity.UploadStatus
import kotlinx.coroutines.CoroutineScope

internal class TosKeyUpdater(
    private val scheduler: UploadScheduler,
    private val originTosKey: String,
    private val targetTosKey: String
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val entity = scheduler.dao.findFileEntity(originTosKey)
        return if (entity != null) {
            SlowBoatDebugLogger.log(methodName = "updateTosKey") { "update tosKey from $originTosKey to $targetTosKey" }
            // When buildTosPath gives null, the entity's current tosKey is kept as the base for
            // the merge.
            val newTosPath = MediaIdCache.buildTosPath(entity.status.tosKey, targetTosKey)
            scheduler.dao.updateFileEntity(
                entity.copy(
                    status = UploadStatus.TosKeyMerger.merge(
                        newTosPath ?: entity.status.tosKey, targetTosKey, false
                    )
                )
            )
            true
        } else {
            false
        }
    }
}
