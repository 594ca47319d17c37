package com.ss.android.common.adapter

/**
 * Makes the list adapters of the search pages: a MultiTypeAdapter with no binders yet.
 */
object AdapterFactory {
    fun create(): MultiTypeAdapter = MultiTypeAdapter(HashMap())
}
