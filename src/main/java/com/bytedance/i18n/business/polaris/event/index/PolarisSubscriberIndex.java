/*
 * Prebuilt EventBus subscriber index that maps subscriber classes to their handler method
 * descriptions, so EventBus can find handlers from this table. At class load, the static block
 * fills the shared map with two entries. PublishFirstTask receives UgcEventUtils through
 * onPublishDone, and ShareFirstTask receives ShareSuccessEvent through onShareSuccess, both on the
 * main thread. getSubscriberInfo answers lookups from that map and returns null for any class it
 * does not hold.
 */
package com.bytedance.i18n.business.polaris.event.index;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.article.share.event.ShareSuccessEvent;
import com.ss.android.article.ugc.event.UgcEventUtils;
import com.ss.android.buzz.polaris.task.firsttime.PublishFirstTask;
import com.ss.android.buzz.polaris.task.firsttime.ShareFirstTask;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

@ServiceBinding(value = SubscriberInfoIndex.class)
public class PolarisSubscriberIndex implements SubscriberInfoIndex {
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    public static void register(SubscriberInfo subscriberInfo) {
        // Entries are keyed by subscriber class, so a later registration for the same class
        // replaces the earlier one.
        SUBSCRIBER_INDEX.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    static {
        // The true flag is EventBus's shouldCheckSuperclass, asking it to also consult the
        // superclass's index entry.
        register(new SimpleSubscriberInfo(PublishFirstTask.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPublishDone", UgcEventUtils.class, ThreadMode.MAIN)}));
        register(new SimpleSubscriberInfo(ShareFirstTask.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onShareSuccess", ShareSuccessEvent.class, ThreadMode.MAIN)}));
    }

    @Override // org.greenrobot.eventbus.meta.SubscriberInfoIndex
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        Map<Class<?>, SubscriberInfo> map = SUBSCRIBER_INDEX;
        if (map.containsKey(subscriberClass)) {
            return map.get(subscriberClass);
        }
        return null;
    }
}
