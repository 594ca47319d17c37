/*
 * Registers a FeedComponentFactory that builds a BuzzVideoComponent for the main feed page. It
 * wires the component to both lifecycles itself instead of going through FragmentComponentFactory.
 * The component observes the fragment's own lifecycle. A BuzzVideoComponentObserver, scoped to
 * that fragment, passes each newly published view lifecycle owner to the component's onCreate.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.utils.ApplicationProvider

@ServiceBinding(value = FeedComponentFactory::class)
class BuzzVideoComponentFactory : FeedComponentFactory {

    private val componentId = javaClass.name

    init {
        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    }

    override fun getComponentName(): String {
        return componentId
    }

    override fun createFragmentComponent(lifecycleOwner: MainFeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>, feedEventManager: FeedEventManager): FragmentComponent {
        val component = BuzzVideoComponent(lifecycleOwner, feedEventManager)
        lifecycleOwner.lifecycle.addObserver(component)
        // Using the fragment as the LiveData owner stops delivery once the fragment is destroyed.
        // Each recreated view emits a new owner, so component.onCreate runs once for every
        // non-null value.
        viewLifecycleOwnerLiveData.observe(lifecycleOwner, BuzzVideoComponentObserver(component))
        return component
    }

    class BuzzVideoComponentObserver(private val component: BuzzVideoComponent) : Observer<LifecycleOwner?> {
        override fun onChanged(viewLifecycleOwner: LifecycleOwner?) {
            // The owner is null again once the page's view is destroyed.
            viewLifecycleOwner?.let { component.onCreate(it) }
        }
    }

    companion object
}
