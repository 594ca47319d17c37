/*
 * Wraps a no-argument lambda as a Runnable so a Handler can post it.
 */
package com.ss.android.buzz.main

class InvokeRunnable(private val block: () -> Unit) : Runnable{
    override fun run() {
        block.invoke()
    }
}
