package com.bytedance.i18n.business.service.feed.lifecycle;

import com.ss.android.buzz.feed.framework.MainFeedFragment;

public interface FeedComponentFactory extends FeedComponent<MainFeedFragment, FragmentComponent> {
    /**
     * DEFAULT refers to the single shared Holder instance, which is created when Holder is
     * initialized.
     */
    public static final Holder DEFAULT = Holder.INSTANCE;

    public final static class Holder {
        public static final Holder INSTANCE = new Holder();
    }
}
