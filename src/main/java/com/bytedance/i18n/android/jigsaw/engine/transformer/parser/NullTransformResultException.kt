/*
 * An exception raised when a transform yields a null or empty list.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

class NullTransformResultException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
