/*
 * Supplies a lifecycle whose state is set by hand through setLifecycleState, so observers
 * registered on it follow whatever state the viewer pushes.
 */
package com.ss.android.buzz.photoviewer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class ViewerLifecycleOwner : LifecycleOwner {
    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun setLifecycleState(state: Lifecycle.State) {
        lifecycleRegistry.currentState = state
    }
}
