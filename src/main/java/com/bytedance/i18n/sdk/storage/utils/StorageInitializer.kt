/*
 * Clears every registered StorageGroup in the background: start launches a coroutine on the given
 * dispatcher and returns at once, and the scope is not kept, so the work cannot be cancelled from
 * here.
 */
package com.bytedance.i18n.sdk.storage.utils

import com.bytedance.i18n.sdk.storage.interfaces.StorageGroup
import com.bytedance.i18n.service.ServiceFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object StorageInitializer {
    fun start(dispatcher: CoroutineDispatcher) {
        CoroutineScope(dispatcher).launch {
            val iterator = ServiceFactory.iterator(StorageGroup::class.java)
            while (iterator.hasNext()) {
                iterator.next().clear()
            }
        }
    }
}
