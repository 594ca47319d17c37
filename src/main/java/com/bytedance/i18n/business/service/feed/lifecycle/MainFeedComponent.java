package com.bytedance.i18n.business.service.feed.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import com.ss.android.buzz.feed.framework.MainFeedFragment;

/**
 * Fixes the host to MainFeedFragment and the created type to FragmentComponent.
 */
public interface MainFeedComponent extends FeedComponent<MainFeedFragment, FragmentComponent> {
    /**
     * create under the name some providers give it; a provider overrides one of the two.
     */
    default FragmentComponent createComponent(MainFeedFragment host, LiveData<LifecycleOwner> liveData, FeedEventManager feedEventManager) {
        return create(host, liveData, feedEventManager);
    }

    @Override
    default FragmentComponent create(MainFeedFragment host, LiveData<LifecycleOwner> liveData, FeedEventManager feedEventManager) {
        return createComponent(host, liveData, feedEventManager);
    }
}
