/*
 * Bound as the FrontierListener service, it keeps subscribers behind WeakReferenceHolder wrappers
 * and forwards each onData payload to every one that is still reachable.
 */
package com.ss.android.buzz.frontier

import com.bytedance.common.utility.collection.WeakReferenceHolder
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(FrontierListener::class)
class FrontierListenerRegistry : FrontierListener {
    private val callbacks: MutableList<WeakReferenceHolder<FrontierMessageListener>> = mutableListOf()
    override fun addListener(listener: FrontierMessageListener) {
        val item = WeakReferenceHolder(listener)
        // A new wrapper is built on each call, so the duplicate check, like removal, relies on
        // WeakReferenceHolder's equals.
        if (!callbacks.contains(item)) {
            callbacks.add(item)
        }
    }

    override fun onData(data: ByteArray) {
        callbacks.forEach {
            // A holder whose referent is gone yields null and is skipped; it stays in the list.
            it.get()?.onData(data)
        }
    }

    override fun removeListener(listener: FrontierMessageListener) {
        val item = WeakReferenceHolder(listener)
        val iterator = callbacks.iterator()
        while (iterator.hasNext()) {
            if (item == iterator.next()) {
                iterator.remove()
            }
        }
    }
}
