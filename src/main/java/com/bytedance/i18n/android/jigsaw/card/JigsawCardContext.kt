/*
 * Ties a card tree's JigsawCardLifecycle to a LifecycleOwner. The lifecycle is destroyed when the
 * owner is destroyed, or earlier by dispose, which also removes the observer so the owner's later
 * destruction does not reach it.
 */
package com.bytedance.i18n.android.jigsaw.card

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class JigsawCardContext constructor (val lifecycleOwner: LifecycleOwner) {

    val lifecycle = JigsawCardLifecycle()


    private val ownerObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.destroy()
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(ownerObserver)
    }


    fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(ownerObserver)
        lifecycle.destroy()
    }
}
