package com.bytedance.i18n.business.service.feed.lifecycle

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.ApplicationProvider

abstract class FragmentComponent(feedEventManager: FeedEventManager) : Component(feedEventManager) {
    /**
     * One observer instance, reused for every view lifecycle given to observeViewLifecycle.
     */
    private val viewLifeCycleComponent = FragmentViewLifeCycleComponent {
        onDestroyView()
    }

    open fun isEnabled() = true

    open fun onDestroyView() {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
    }

    /**
     * attachComponent calls this for each new view lifecycle of the host.
     */
    fun observeViewLifecycle(viewLifecycleOwner: LifecycleOwner) {
        viewLifecycleOwner.lifecycle.addObserver(viewLifeCycleComponent)
    }

    /** A new view lifecycle of the host (none while it has no view): observed as [observeViewLifecycle] does. */
    open fun onViewLifecycleOwnerChanged(viewLifecycleOwner: LifecycleOwner?) {
        viewLifecycleOwner?.let { observeViewLifecycle(it) }
    }
}
