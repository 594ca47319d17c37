/*
 * A mutable error record holding a code, a message and an optional cause. Its toString lists the
 * cause's stack frames one per line, or nothing when there is no cause.
 */
package com.bytedance.bdp.bdpbase.core

data class BdpError(var code: Int, var msg: String, var throwable: Throwable?) {
    override fun toString(): String {
        return StringBuilder().append("code:")
                .append(code)
                .append(",msg:")
                .append(msg)
                .append(",throwable:")
                .append(throwable?.stackTrace?.joinToString("\n") ?: "")
                .toString()
    }
}
