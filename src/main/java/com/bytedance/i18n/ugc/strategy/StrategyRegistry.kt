package com.bytedance.i18n.ugc.strategy

import android.os.Parcelable

/**
 * Finds the next step of a UGC flow by the class name the pages hand on
 * ("next_strategy_bundle_key"): a new instance of that strategy class.
 */
object StrategyRegistry {
    /**
     * Throws when the name is no strategy class that can be created without arguments.
     */
    fun <T : Parcelable> findNextStrategy(className: String): NextStrategy<T> {
        val type = Class.forName(className)
        require(NextStrategy::class.java.isAssignableFrom(type)) { "$className is no NextStrategy" }
        @Suppress("UNCHECKED_CAST")
        return type.getDeclaredConstructor().newInstance() as NextStrategy<T>
    }
}
