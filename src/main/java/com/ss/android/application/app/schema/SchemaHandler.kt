package com.ss.android.application.app.schema

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.router.openUrl

/**
 * Opens an app schema (a route) from a context, with the given extras.
 */
class SchemaHandler private constructor() {
    fun handleSchema(context: Context, schema: String, extras: Bundle?): Boolean = openUrl(schema, context, extras)

    companion object {
        private val instance = SchemaHandler()

        @JvmStatic
        fun getInstance(): SchemaHandler = instance
    }
}
