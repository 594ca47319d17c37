/*
 * Holds statistic event types; AlertButtonClickEvent adds the alert's log extra to an alert click,
 * serialized under "log_extra".
 */
package com.ss.android.application.app.statistics;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.app.analytics.AppEventDefs;

public class AppEvents {
    /**
     * An alert's button click, with the alert's log extra.
     */
    public static class AlertButtonClickEvent extends AppEventDefs.AlertClickEvent {
        @SerializedName("log_extra")
        public String logExtra;

        /**
         * Stores the value as given, null included.
         */
        public void setLogExtra(String logExtra) {
            this.logExtra = logExtra;
        }
    }
}
