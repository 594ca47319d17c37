package com.ss.android.application.app.schema

/**
 * Told of each schema call a page's bridge handled: whether it succeeded, its query parameters, and
 * the schema's name.
 */
interface SchemaCallback {
    fun onResult(success: Boolean, query: Map<String, String>?, name: String?)
}
