/*
 * Groups app lifecycle and page analytics events. Each one names itself through getEventName and
 * exposes its report fields through Gson key annotations. On conversion, App Active turns into an
 * enter-launch event that keeps a link back to it as parent. App Active and App Stay both override
 * isRealtime to return true. The page source and page view events extend EventCollector, so each
 * carries a list of actions that other events can be appended to.
 */
package com.ss.android.framework.statistic.asyncevent;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.EventParamHelper;

public class PageEvents {

    public static class AppRegisterEvent extends AsyncEvent {

        @Override
        public String getEventName() {
            return "App Register";
        }
    }

    public static class AppEnterEvent extends AsyncEvent {

        @Override
        public String getEventName() {
            return "App Enter";
        }

        @SerializedName("Enter Page")
        public String mEnterPage;
    }

    public static class AppActiveEvent extends AsyncEvent {

        @Override
        public String getEventName() {
            return "App Active";
        }

        @Override
        public JsonAsyncEvent toJsonAsync(EventParamHelper helper) {
            // Conversion does not serialize this event directly; it returns the launch event built
            // below instead.
            return toLaunchEvent(helper);
        }

        @Override
        public boolean isRealtime() {
            return true;
        }

        @SerializedName("App Launch By")
        public String mAppLaunchBy;

        @SerializedName("Enter Page")
        public String mEnterPage;

        @SerializedName("Elapsed Time")
        public double mElapsedTime;

        @SerializedName("Badge Number")
        public int mBadgeNumber;

        public EventHelper.EnterLaunchEvent toLaunchEvent(EventParamHelper helper) {

            EventHelper.EnterLaunchEvent launchEvent = new EventHelper.EnterLaunchEvent();
            // The launch method is the mAppLaunchBy value looked up in the launch name map through
            // EventHelper.getParam.
            launchEvent.mLaunchMethod = EventHelper.getParam(EventHelper.EnterLaunchEvent.launchNameMap, mAppLaunchBy);
            launchEvent.mBadgeNumber = mBadgeNumber;
            // Links the derived event back to the event it was built from.
            launchEvent.parentEvent = this;
            return launchEvent;
        }
    }

    public static class AppStayEvent extends AsyncEvent {

        @Override
        public String getEventName() {
            return "App Stay";
        }

        @Override
        public boolean isRealtime() {
            return true;
        }

        @SerializedName("Leave Page")
        public String mLeavePage;

        @SerializedName("Stay Time")
        public double mStayTime;

        @SerializedName("Page Stay Sum")
        public double mPageStaySum;
    }

    /**
     * Inherits EventCollector, so its action list starts with its own action and can be extended
     * with addEvents.
     */
    public static class PageSourceEvent extends EventCollector {

        @SerializedName("Source Tab")
        public String mSourceTab;

        @SerializedName("Source Channel")
        public String mSourceChannel;

        @SerializedName("Source Channel Parameter")
        public String mSourceChannelParameter;

        @SerializedName("Source Section")
        public String mSourceSection;

        @SerializedName("Source Article Type")
        public int mSourceArticleType;

        @SerializedName("Source Source ID")
        public long mSourceSourceId;

        @SerializedName("Source")
        public String mSource;
    }

    public static class PageViewEvent extends EventCollector {

        @SerializedName("View Tab")
        public String mViewTab;

        @SerializedName("View Channel")
        public String mViewChannel;

        @SerializedName("View Channel Parameter")
        public String mViewChannelParameter;

        @SerializedName("View Article Type")
        public int mViewArticleType;

        @SerializedName("View Source ID")
        public long mViewSourceId;

        @SerializedName("View")
        public String mView;

    }
}
