/*
 * Wraps a Kotlin lambda as a Runnable so it can be posted to an Android Handler.
 */
package com.bytedance.i18n.search.searchbar

class CallbackRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
