package com.ss.android.buzz.inflate

import android.view.View

object ViewInflateHelper {
    /**
     * Views made ahead of time, by class. A view is handed out once; with none left, [create]
     * makes a new one.
     */
    val cache = HashMap<Class<out View>, ArrayDeque<View>>()

    inline fun <reified T : View> getOrCreate(create: () -> T): T {
        val cached = cache[T::class.java]?.removeFirstOrNull() as? T
        return cached ?: create()
    }
}
