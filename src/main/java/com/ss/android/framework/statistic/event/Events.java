package com.ss.android.framework.statistic.event;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * Reports of the sign-in pages.
 */
public class Events {

    /**
     * The force sign-in page was left through "sign up later".
     */
    public static class SignUpLaterClickEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "sign_up_later_click";
        }
    }
}
