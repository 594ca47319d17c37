/*
 * EventBus subscriber index for the main screen, bound as a SubscriberInfoIndex service. It has
 * its own static map, separate from other indexes, filled once at class load. getSubscriberInfo
 * returns the entry registered for a subscriber class, or null when there is none.
 */
package com.bytedance.i18n.business.main.impl;

import android.ss.com.uilanguage.UiLanguageHelper;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.ugc.upload.UploadDoneEvent;
import com.ss.android.application.social.ProfileUpdatedEvent;
import com.ss.android.buzz.BuzzMainActivity;
import com.ss.android.buzz.BuzzMainFragment;
import com.ss.android.buzz.eventbus.FeedResultEvent;
import com.ss.android.buzz.eventbus.SelectTabEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

@ServiceBinding(SubscriberInfoIndex.class)
public class MainEventIndex implements SubscriberInfoIndex {

    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // BuzzMainActivity handles FeedResultEvent in onFeedResultArrival and a UiLanguageHelper
        // event in onReselectLanguage, both on the main thread. The true flag enables the
        // superclass check.
        register(new SimpleSubscriberInfo(
                BuzzMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFeedResultArrival", FeedResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReselectLanguage", UiLanguageHelper.class, ThreadMode.MAIN),
        }));

        // BuzzMainFragment registers three main-thread handlers. Only onSelectTab uses the longer
        // form: priority 0, sticky true. With sticky true, EventBus also delivers the most recent
        // sticky SelectTabEvent when the fragment registers.
        register(new SimpleSubscriberInfo(
                BuzzMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyAccountEvent", ProfileUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectTab", SelectTabEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onUgcPostFinished", UploadDoneEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Because the map is keyed by subscriber class, registering one class twice keeps only the
     * later SubscriberInfo.
     */
    public static void register(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // This lookup uses exact classes only; a subclass of BuzzMainActivity gets null unless it
        // is registered itself.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }

}
