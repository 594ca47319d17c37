package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

/**
 * no transformer is found
 */
class NoTransformerFoundException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
