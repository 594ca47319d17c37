/*
 * Narrows FeedComponent to MainFeedFragment hosts producing a FragmentComponent, and lets an
 * implementation supply creation under any of three method names. It also exposes a shared DEFAULT
 * holder.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import com.ss.android.buzz.feed.framework.MainFeedFragment;

public interface FeedComponentFactory extends FeedComponent<MainFeedFragment, FragmentComponent> {
    /**
     * create under the name some factories give it; a factory overrides one of the three.
     */
    default FragmentComponent createComponent(MainFeedFragment host, LiveData<LifecycleOwner> liveData, FeedEventManager feedEventManager) {
        return createFragmentComponent(host, liveData, feedEventManager);
    }

    /**
     * create under a third name (BuzzVideoComponentFactory's).
     */
    default FragmentComponent createFragmentComponent(MainFeedFragment host, LiveData<LifecycleOwner> liveData, FeedEventManager feedEventManager) {
        return create(host, liveData, feedEventManager);
    }

    /**
     * The three defaults call one another in a ring: create calls createComponent, which calls
     * createFragmentComponent, which calls create. Overriding one of them ends the ring there. For
     * example, a factory overriding createFragmentComponent gets create, then createComponent,
     * then its own code. If none is overridden, each call recurses until the stack overflows.
     */
    @Override
    default FragmentComponent create(MainFeedFragment host, LiveData<LifecycleOwner> liveData, FeedEventManager feedEventManager) {
        return createComponent(host, liveData, feedEventManager);
    }

    /**
     * Interface fields are implicitly static, so this is one shared Holder. Holder declares only
     * its INSTANCE field and carries no state.
     */
    public static final Holder DEFAULT = Holder.INSTANCE;

    public final static class Holder {
        public static final Holder INSTANCE = new Holder();
    }
}
