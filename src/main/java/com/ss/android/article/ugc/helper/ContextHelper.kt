package com.ss.android.article.ugc.helper

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Runs the action on the main thread (at once when already there), unless the context is a page
 * that is finishing.
 */
fun Context.runOnContext(action: () -> Unit) {
    val run = Runnable {
        if ((this as? Activity)?.isFinishing != true) action()
    }
    if (Looper.myLooper() == Looper.getMainLooper()) run.run() else Handler(Looper.getMainLooper()).post(run)
}
