/*
 * Reports how sending the device token to the push server went, as JSON events whose fields Gson
 * writes under their annotated keys: a success event, and a failure event that extends it with
 * cause and message. toV3 turns either one into a separate event of the v3 category, with the same
 * name, the same fields and, optionally, a helper's params.
 */
package com.ss.android.framework.statistic.event;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * The reports of the device token's send to the push server.
 */
public class StatisticEvents {

    public static class SendSuccessEvent extends JsonAsyncEvent {
        @SerializedName("is_first_send")
        public boolean mIsFirstSend;
        @SerializedName("triggered_by")
        public String mTriggeredBy;
        @SerializedName("request")
        public String mRequest;

        @Override
        public String getEventName() {
            return "push_token_send_success";
        }

        /**
         * The same report for the v3 log: its fields as the event's params, with the helper's.
         */
        public AsyncEvent toV3(EventParamHelper helper) {
            // The name is read here because an unqualified getEventName() inside the anonymous
            // class would call its own override.
            final String name = getEventName();
            JsonAsyncEvent v3 = new JsonAsyncEvent() {
                @Override
                public String getEventName() {
                    return name;
                }

                @Override
                public String getCategory() {
                    return "v3";
                }
            };
            // Gson serializes this object, so a SendFailEvent also carries its cause and message.
            v3.putJsonString(new Gson().toJson(this));
            // A null helper leaves only the serialized fields.
            if (helper != null) {
                v3.parseParams(helper);
            }
            return v3;
        }
    }

    public static class SendFailEvent extends SendSuccessEvent {
        @SerializedName("cause")
        public String mCause;
        @SerializedName("message")
        public String mMessage;

        @Override
        public String getEventName() {
            return "push_token_send_fail";
        }
    }
}
