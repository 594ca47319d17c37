package com.ss.android.article.ugc.bean.key

/**
 * A typed key of a UGC bundle: the name the value is stored under and the class of the value.
 */
open class ParamKey<T>(val name: String, val clazz: Class<T>)
