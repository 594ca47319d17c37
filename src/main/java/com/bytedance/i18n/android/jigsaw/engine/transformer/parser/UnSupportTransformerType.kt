/*
 * An exception raised when a transformer returns a result type that is not supported.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

class UnSupportTransformerType(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
