/*
 * EventBus subscriber index bound as a SubscriberInfoIndex service. A static block fills a shared
 * map keyed by class when the class loads, and getSubscriberInfo answers lookups from that map.
 */
package com.bytedance.i18n.business.eventbus;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.uilib.base.page.AbsFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

@ServiceBinding(SubscriberInfoIndex.class)
public class FragmentEventIndex implements SubscriberInfoIndex {

    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // AbsFragment subscribes onKeyCodeEvent to KeyCodeEvent on the main thread. The true flag
        // asks EventBus to check superclass info as well.
        register(new SimpleSubscriberInfo(
                AbsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKeyCodeEvent", AbsFragment.KeyCodeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The map is keyed by subscriber class, so a second registration for the same class replaces
     * the first.
     */
    public static void register(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class with no registration yields null, which tells EventBus that this index holds no
        // entry for it.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }

}
