package com.bytedance.i18n.android.jigsaw.card

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class JigsawCardContext constructor (val lifecycleOwner: LifecycleOwner) {

    val lifecycle = JigsawCardLifecycle()


    /**
     * Destroys the section lifecycle when the owner is destroyed; dispose does the same earlier,
     * on holder detach.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.destroy()
            }
        })
    }


    fun dispose() {
        lifecycle.destroy()
    }
}
