package com.bytedance.i18n.business.guide.service;

import com.ss.android.application.social.UserPlatformInfo;
import com.ss.android.framework.statistic.event.AccountEvents;
import com.ss.android.framework.statistic.event.EventTracker;

public interface GuideService {
    /** Reports that the profile edit card opened for the signed-in user and the platform of the sign-in. */
    default void reportProfileEdit(UserPlatformInfo info) {
        AccountEvents.ProfileEditShow event = new AccountEvents.ProfileEditShow();
        event.platform = info.platform;
        event.userId = info.userid;
        EventTracker.sendEvent(event);
    }

    /**
     * The interface declares no methods, so an empty final class is enough to implement it.
     */
    public final class DefaultGuideService implements GuideService {
    }

}
