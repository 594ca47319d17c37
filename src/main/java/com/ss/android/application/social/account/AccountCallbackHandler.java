/*
 * Single-method contract that receives tracker show parameters to record.
 */
package com.ss.android.application.social.account;

import com.ss.android.application.social.account.tracking.event.TrackerEvents;

public interface AccountCallbackHandler {
    void track(TrackerEvents.TrackerShowParams trackerEvents);
}
