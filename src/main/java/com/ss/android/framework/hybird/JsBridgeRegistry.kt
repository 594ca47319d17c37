/*
 * Keeps, for each page context, the schema bridge and event params registered with it; lookups by
 * that context give them back, or null when nothing is registered. The default holds them in a
 * weak map, so an entry goes once its context is collected, and every call holds the instance
 * lock.
 */
package com.ss.android.framework.hybird

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.schema.IArticleJSBridge
import com.ss.android.framework.statistic.EventParamHelper
import java.util.WeakHashMap

/**
 * The schema bridge of each open web page, with the page's event params, for as long as the page
 * lives.
 */
interface JsBridgeRegistry {
    fun register(bridge: IArticleJSBridge, context: Context, helper: EventParamHelper?)

    fun bridgeOf(context: Context): IArticleJSBridge?

    fun paramsOf(context: Context): EventParamHelper?
}

@ServiceBinding(JsBridgeRegistry::class)
class DefaultJsBridgeRegistry : JsBridgeRegistry {
    private val bridges = WeakHashMap<Context, Pair<IArticleJSBridge, EventParamHelper?>>()

    @Synchronized
    override fun register(bridge: IArticleJSBridge, context: Context, helper: EventParamHelper?) {
        // A second register for the same context replaces the earlier pair.
        bridges[context] = bridge to helper
    }

    @Synchronized
    override fun bridgeOf(context: Context): IArticleJSBridge? = bridges[context]?.first

    @Synchronized
    override fun paramsOf(context: Context): EventParamHelper? = bridges[context]?.second
}
