/*
 * Runs the given callback when an observed view lifecycle is destroyed; FragmentComponent wires it
 * to onDestroyView.
 */
package com.bytedance.i18n.business.service.feed.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentViewLifeCycleComponent(private val onDestroyView: () -> Unit) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        onDestroyView.invoke()
    }
}
