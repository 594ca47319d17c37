/*
 * Adapter that registers DebugItemViewBinder for Any in both constructors and removes nulls from
 * lists passed to setItems. A list containing nulls produces a report naming each index and its
 * class. In strict item-check mode the list is then rejected with an exception. Otherwise the list
 * is passed on without its nulls.
 */
package com.ss.android.buzz.multitype

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.ErrorReporter
import me.drakeet.multitype.MultiTypeAdapter

open class SafeMultiTypeAdapter : MultiTypeAdapter {
    constructor() : super() {
        // Registered in each constructor, before any caller registration, so every instance has a
        // binder for Any.
        this.register(Any::class.java,
            DebugItemViewBinder()
        )
    }

    constructor(items: List<Any>) : super(items) {
        this.register(Any::class.java,
            DebugItemViewBinder()
        )
    }

    override fun setItems(items: List<*>) {
        try {
            // For example, [a, null, b] gives newList [a, b]; the sizes 3 and 2 differ, so the
            // report branch runs.
            val newList = items.filterNotNull()
            if (items.size != newList.size) {
                val error =
                    StringBuilder("[NOT BUG]: SafeMultiTypeAdapter.setItems has null data!")
                        .append(" src.size=${items.size},filter.size=${newList.size}.")
                        .append("src.list=[")
                items.forEachIndexed { index, any ->
                    error.append("{")
                        .append("index=$index ")
                        .append("classType=${any?.javaClass?.name ?: "NULL"}")
                        .append("} ")
                }
                if (ServiceFactory.getService(ApplicationProvider::class.java).isStrictItemCheckEnabled()) {
                    // This throw is caught by the catch below, which reports it and rethrows a new
                    // IllegalArgumentException carrying its text; super.setItems is never reached
                    // on this path.
                    throw IllegalArgumentException(error.toString())
                } else {
                    ErrorReporter.reportMessage(error.toString())
                }
            }

            super.setItems(newList)
        } catch (e: Exception) {
            // Any exception from this block is reported, including one from super.setItems;
            // outside strict mode it is swallowed and setItems returns normally.
            ErrorReporter.reportMessage(e.toString())
            if (ServiceFactory.getService(ApplicationProvider::class.java).isStrictItemCheckEnabled()) {
                throw IllegalArgumentException(e.toString())
            }
        }
    }

    companion object {

    }
}
