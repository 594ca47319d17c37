package com.bytedance.i18n.business.service.feed.lifecycle

import android.view.View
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
        viewLifecycleOwner?.let {
            onOwnerAttached(it)
            onViewLifecycleOwnerAvailable(it)
        }
    }

    /**
     * A new view lifecycle of the host, before onViewLifecycleOwnerAvailable.
     */
    open fun onOwnerAttached(owner: LifecycleOwner) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
    }

    /**
     * A new view lifecycle of the host: observed (onDestroyView at its end).
     */
    open fun onViewLifecycleOwnerAvailable(owner: LifecycleOwner) {
        observeViewLifecycle(owner)
    }

    override fun bindView(view: View) {
        super.bindView(view)
        onBindView(view)
        onViewCreated(view)
    }

    /**
     * The page's view, once created, under the name the search tabs take it by.
     */
    open fun onViewCreated(view: View) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
    }

    /**
     * The page's view, under the name some components take it by.
     */
    open fun onBindView(view: View) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
    }
}
