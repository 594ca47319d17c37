package com.bytedance.ttnet_wrapper.rewrite

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The rewriters the network layer passes each request url through before sending it, in
 * registration order.
 */
object UrlRewriteRegistry {

    interface UrlRewriter {
        fun rewriteUrlSync(url: String): String
    }

    private val rewriters = CopyOnWriteArrayList<UrlRewriter>()

    @JvmStatic
    fun register(rewriter: UrlRewriter) {
        rewriters.addIfAbsent(rewriter)
    }

    @JvmStatic
    fun rewrite(url: String): String = rewriters.fold(url) { current, rewriter -> rewriter.rewriteUrlSync(current) }
}
