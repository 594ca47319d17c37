package com.ss.android.framework.statistic.asyncevent;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.event.BuzzEventLogger;
import com.ss.android.framework.statistic.EventParamHelper;

/**
 * Events of the main page's bottom tabs.
 */
public class MainTabEvents {

    /**
     * A tab was entered; the tab's params (enter_type, view_tab...) come with it.
     */
    public static class TabEnterEvent extends JsonAsyncEvent {
        public TabEnterEvent(EventParamHelper helper) {
            BuzzEventLogger.addParams(this, helper);
        }

        @Override
        public String getEventName() {
            return "enter_tab";
        }
    }

    /**
     * How long the tab the user came from was shown.
     */
    public static class TabStayEvent extends JsonAsyncEvent {
        @SerializedName("tab_from")
        public String mTabFrom;

        @SerializedName("stay_time")
        public long mStayTime;

        public TabStayEvent(Object tabFrom) {
            mTabFrom = String.valueOf(tabFrom);
        }

        @Override
        public String getEventName() {
            return "stay_tab";
        }
    }
}
