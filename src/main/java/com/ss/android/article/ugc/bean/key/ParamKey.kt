package com.ss.android.article.ugc.bean.key

/**
 * A typed key of a UGC bundle: the name the value is stored under and the class of the value.
 */
open class ParamKey<T>(val name: String, val clazz: Class<T>) {
    /** [name] under the draft box's name for it. */
    val value: String
        get() = name
}
