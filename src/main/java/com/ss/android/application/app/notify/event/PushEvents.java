/*
 * Groups the analytics events the push module sends. Each event is a nested class whose public
 * fields are serialized under their SerializedName keys, and whose getEventName gives the event
 * key. Most extend JsonAsyncEvent, while the delay-show failure and screen-light events extend
 * PriorityEvent. PushFilterEvent reuses PushEvent so that it carries item and group ids. Callers
 * fill in the fields and pass the event to the statistics framework.
 */
package com.ss.android.application.app.notify.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import com.ss.android.framework.statistic.asyncevent.PriorityEvent;

public class PushEvents {
    /**
     * This event carries a raw push payload as a single string under the key payload.
     */
    public static class PpsPayloadDebugEvent extends JsonAsyncEvent {
        @SerializedName("payload") public String mPayload;
        public PpsPayloadDebugEvent() {}

        @Override
        public String getEventName() {
            return "PpsPayloadDebugEvent";
        }
    }

    /**
     * This shared base adds the log time and the time zone name and offset fields. It is abstract
     * and has no event name of its own, so only its subclasses are sent.
     */
    public abstract static class TimestampedEvent extends PriorityEvent {
        @SerializedName("log_time") public long mLogTime;
        @SerializedName("tz_name") public String mTzName;
        @SerializedName("tz_offset") public int mTzOffset;
    }

    public static class PushDeleteEvent extends JsonAsyncEvent {
        public PushDeleteEvent() {}

        @Override
        public String getEventName() {
            return "push_delete";
        }
    }

    public static class PushExceptionEvent extends JsonAsyncEvent {
        public PushExceptionEvent() {}

        @Override
        public String getEventName() {
            return "push_exception";
        }
    }

    public static class NotifyStatusClosedFilterEvent extends JsonAsyncEvent {
        /**
         * These fields record the status codes of the system-level and app-level notification
         * switches when the push was filtered out.
         */
        @SerializedName("sys_notify_status") public int mSysNotifyStatus;
        @SerializedName("app_notify_status") public int mAppNotifyStatus;

        public NotifyStatusClosedFilterEvent() {}

        @Override
        public String getEventName() {
            return "notify_status_closed_filter";
        }
    }

    public static class PushDelayShowFailEvent extends PriorityEvent {
        /**
         * This field records how long the screen was on, as a whole number, alongside a free-text
         * failure type.
         */
        @SerializedName("screen_on_duration") public int screenOnDuration;
        @SerializedName("fail_type") public String mFailType;

        @Override
        public String getEventName() {
            return "push_delay_show_fail";
        }
    }

    public static class UserScreenLightEvent extends TimestampedEvent {
        @SerializedName("light_up_time") public String mLightUpTime; // 屏幕点亮时间
        @SerializedName("light_off_time") public String mLightOffTime; // 屏幕熄灭时间

        public UserScreenLightEvent() {}

        @Override
        public String getEventName() {
            return "user_screen_light";
        }
    }

    public static class BadgeShowEvent extends JsonAsyncEvent {
        /**
         * The event pairs the badge count with a success marker stored as an int rather than a
         * boolean.
         */
        @SerializedName("badge_number") public int badgeNumber;
        @SerializedName("show_success") public int showSuccess;

        public BadgeShowEvent() {}

        @Override
        public String getEventName() {
            return "badge_show";
        }
    }

    public static class LocalPushStatusEvent extends JsonAsyncEvent {
        /**
         * The boxed types here can stay null, whereas the int fields of the other events always
         * hold a number, zero by default.
         */
        @SerializedName("enable_local_push") public Integer mEnable; // 是否开启了本地推送功能
        @SerializedName("default_local_push_interval") public Long mFirstInterval; // 第一次拉取间隔
        @SerializedName("default_local_push_retry_interval") public Long mRetryInterval; // 失败重试间隔

        public LocalPushStatusEvent() {}

        @Override
        public String getEventName() {
            return "local_push_status";
        }
    }

    public static class LocalPushRequestEvent extends JsonAsyncEvent {
        /**
         * The success and show flags are boxed integers, not booleans, like the other fields of
         * this event.
         */
        @SerializedName("is_success") public Integer mIsSuccess;
        @SerializedName("enable_show") public Integer mEnableShow;
        @SerializedName("error_type") public String mErrorType;
        @SerializedName("error_message") public String mErrorMessage;
        @SerializedName("payload_type") public String mPayloadType; // 数据来源
        @SerializedName("client_time") public Long mClientTime; // 当次请求的本地时间
        @SerializedName("server_time") public Long mServerTime; // 服务端响应的时间
        @SerializedName("last_pull_time") public Long mLastPullTime; // 上次拉取成功时间
        @SerializedName("next_schedule_duration") public Long mNextSchedultInterval; // 下次请求的间隔。duration，而非时间点
        @SerializedName("last_active_time") public Long mLastActiveTime; // 上次活动时间
        @SerializedName("last_push_receive_time") public Long mLastPushReceiveTime; // 上次收到服务端push的时间
        @SerializedName("last_local_push_receive_time") public Long mLastLocalPushReceiveTime; // 上次收到local push的时间
        @SerializedName("badge_number") public Integer mBadgeNumber; // 本次请求要设置的badge

        public LocalPushRequestEvent() {}

        @Override
        public String getEventName() {
            return "local_push_request";
        }
    }

    /**
     * This event takes item_id and group_id from PushEvent and only adds its own name.
     */
    public static class PushFilterEvent extends PushEvent {
        public PushFilterEvent() {}

        @Override
        public String getEventName() {
            return "push_filter";
        }
    }
}
