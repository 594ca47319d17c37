/*
 * Stands in for the Lynx devtool (LynxDevtoolGlobalHelper), under the obfuscated names the app's
 * code uses: a(param, extra) keeps the devtool's settings, a(listener) its listener, a(url) tells
 * whether url is a devtool link (lynx://remote_debug...), b(url) opens it: the stand-in keeps the
 * url it would connect to; no debugger exists here.
 */
package com.lynx.devtoolwrapper

class LynxDevtoolGlobalHelper private constructor() {
    var param: String? = null
        private set
    var extra: String? = null
        private set
    var listener: d? = null
        private set
    var connectedUrl: String? = null
        private set

    fun a(param: String?, extra: String?) {
        this.param = param
        this.extra = extra
    }

    fun a(listener: d) {
        this.listener = listener
    }

    fun a(url: String?): Boolean = url != null && url.startsWith("lynx://remote_debug")

    fun b(url: String?) {
        connectedUrl = url
    }

    companion object {
        private val instance = LynxDevtoolGlobalHelper()

        @JvmStatic
        fun getInstance(): LynxDevtoolGlobalHelper = instance
    }
}
