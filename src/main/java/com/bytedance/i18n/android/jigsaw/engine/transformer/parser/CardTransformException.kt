package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

/**
 * 内部异常类型任意定义，最终统一转为这里的异常类型, 但仍保持原始异常message、cell_type、list_style等字段(便于问题排查)。
 * 供统一的异常上报处理。
 */
class CardTransformException(
    val errorType: Int, val cellType: Int, val listStyle: Int, message: String, cause: Throwable? = null
) : RuntimeException(message, cause)
