package com.bytedance.i18n.lynx.framework

/**
 * The Lynx framework's state that cached card data depends on.
 */
interface LynxFrameworkService {
    /**
     * The part of a cached card's key that tells apart data fetched under other conditions.
     */
    fun keySegment(): String
}
