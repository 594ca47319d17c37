/*
 * Registered as a SubscriberInfoIndex, it gives EventBus ready-made handler metadata for
 * BuzzHomeTabFragment and HomeBannerPopup, so the bus can look up their subscriber methods from a
 * table. The static block fills a shared class-keyed map when the class loads, and
 * getSubscriberInfo reads that map afterwards.
 */
package com.bytedance.i18n.business.home.impl;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.eventbus.BadgeEvent;
import com.ss.android.buzz.eventbus.FirstFrameDoneEvent;
import com.ss.android.buzz.eventbus.HideBannerEvent;
import com.ss.android.buzz.home.BuzzHomeTabFragment;
import com.ss.android.buzz.home.banner.homebanner.HomeBannerPopup;
import com.ss.android.buzz.home.event.BuzzHomeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Event bus subscriber index for the home screen subscribers. */
@ServiceBinding(SubscriberInfoIndex.class)
public class HomeSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; registering the same class again replaces the earlier entry.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INFO = new HashMap();

    static {
        // The true argument makes EventBus also check superclasses. Each method entry names the
        // handler, its event type and MAIN thread delivery, and onCategoryChange adds priority 0
        // and sticky delivery.
        registerSubscriberInfo(new SimpleSubscriberInfo(BuzzHomeTabFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("handleBadgeEvent", BadgeEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("handleFirstFrameDoneEvent", FirstFrameDoneEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCategoryChange", BuzzHomeEvent.class, ThreadMode.MAIN, 0, true)}));
        registerSubscriberInfo(new SimpleSubscriberInfo(HomeBannerPopup.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("tryHide", HideBannerEvent.class, ThreadMode.MAIN)}));
    }

    public static void registerSubscriberInfo(SubscriberInfo subscriberInfo) {
        SUBSCRIBER_INFO.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override // org.greenrobot.eventbus.meta.SubscriberInfoIndex
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // A class with no registered entry yields null.
        SubscriberInfo info = SUBSCRIBER_INFO.get(cls);
        if (info != null) {
            return info;
        }
        return null;
    }
}
