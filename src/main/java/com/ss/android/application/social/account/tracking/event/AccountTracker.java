/*
 * Declares click and show tracking for account events, each call taking a parameter holder plus
 * extra event parameters; as a ProxyTarget it can sit behind a proxy.
 */
package com.ss.android.application.social.account.tracking.event;

import com.ss.android.application.social.account.proxy.ProxyTarget;
import com.ss.android.framework.statistic.EventParamHelper;

public interface AccountTracker extends ProxyTarget {

    /**
     * Track the click event
     */
    void trackClick(TrackerEvents.TrackerClickParams clickParam, EventParamHelper eventParams);

    /**
     * Track the show event
     */
    void trackShow(TrackerEvents.TrackerShowParams showParam, EventParamHelper eventParams);
}
