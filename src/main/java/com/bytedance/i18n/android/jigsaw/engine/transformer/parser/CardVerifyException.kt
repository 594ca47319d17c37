/*
 * An exception raised when a transformer rejects the source in its check.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

class CardVerifyException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
