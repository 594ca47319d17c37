package com.ss.android.article.ugc.base

import me.drakeet.multitype.MultiTypeAdapter

/**
 * The UGC lists' multi-type adapter; updatePool takes the rows a diff is then dispatched for.
 */
open class BaseAdapter : MultiTypeAdapter() {
    fun updatePool(items: List<Any>) {
        setItems(items)
    }
}
