/*
 * Suspends while observing a LiveData, filtered by distinctUntilChangedBy with
 * AttachObserverPredicate, and hands its values to an AttachStateHandler that reads this object's
 * scheduler.
 */
package com.bd.i18n.lib.slowboat.core

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.utils.distinctUntilChangedBy
import com.bd.i18n.lib.slowboat.utils.observeUntil

class AttachObserverCoroutine(
    val scheduler: UploadScheduler,
    private val liveData: LiveData<*>
) {

    suspend fun run() {
        liveData.distinctUntilChangedBy(AttachObserverPredicate)
            .observeUntil(AttachStateHandler(this))
    }
}
