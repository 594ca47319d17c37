/*
 * A component built for a lifecycle-owning host from a LiveData of LifecycleOwner and an event
 * manager, and identified by a name string.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

public interface FeedComponent<Host extends LifecycleOwner, T> {
    T create(Host host, LiveData<LifecycleOwner> liveData, FeedEventManager feedEventManager);

    String getComponentName();
}
