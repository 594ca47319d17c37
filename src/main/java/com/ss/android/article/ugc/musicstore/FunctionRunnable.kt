/*
 * Wraps a Kotlin lambda as a Runnable so a Handler can post it.
 */
package com.ss.android.article.ugc.musicstore

class FunctionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
