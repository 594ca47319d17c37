package com.bytedance.i18n.business.service.feed.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.utils.ApplicationProvider

/**
 * Creates the component and binds it to the host's lifecycle and to each of its view lifecycles.
 * */
inline fun <reified Host> attachComponent(
    lifecycleOwner: Host, componentCreator: () -> FragmentComponent
): FragmentComponent where Host : MainFeedFragment {
    // Created before any binding, so its constructor has already registered on its event manager.
    val component = componentCreator()
    ServiceFactory.getService(ApplicationProvider::class.java).check()
    with(lifecycleOwner.lifecycle) {
        addObserver(component)
    }
    // Observed with the host as owner. Every new view lifecycle is handed to the same component,
    // so onDestroyView follows each view, not only the first.
    lifecycleOwner.viewLifecycleOwnerLiveData.observe(lifecycleOwner, object : Observer<LifecycleOwner?> {
        override fun onChanged(t: LifecycleOwner?) {
            // The view's lifecycle owner is null again once the view is destroyed.
            component.onViewLifecycleOwnerChanged(t)
        }
    })
    return component
}

object FragmentComponentFactory {
    inline fun <reified Host : MainFeedFragment> create(
        lifecycleOwner: Host, componentCreator: () -> FragmentComponent
    ): FragmentComponent = attachComponent(lifecycleOwner, componentCreator)

    inline fun <reified Host : MainFeedFragment> createLazily(
        lifecycleOwner: Host, componentCreator: () -> FragmentComponent
    ): FragmentComponent = attachComponent(lifecycleOwner, componentCreator)
}

/**
 * createComponent and lazyComponent: the same creation under the names some providers use.
 */
inline fun <reified Host : MainFeedFragment> createComponent(
    lifecycleOwner: Host, componentCreator: () -> FragmentComponent
): FragmentComponent = attachComponent(lifecycleOwner, componentCreator)

inline fun <reified Host : MainFeedFragment> Host.lazyComponent(
    componentCreator: () -> FragmentComponent
): FragmentComponent = attachComponent(this, componentCreator)
