/*
 * Gson model of the page-stay task config: an on/off flag, per-task feed thresholds, a toast limit
 * and a task url. Gson fills the public fields after the no-argument constructor; the other
 * constructor sets all four directly.
 */
package com.ss.android.buzz.polaris.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The page-stay task config the server sends under "ug_zplan_stay_task_config".
 */
public class PolarisStayTaskConfig {
    @SerializedName("enabled")
    public boolean enabled;

    /**
     * Per task, how many feed requests and bound cards a stay must also have seen.
     */
    @SerializedName("task_feed_actions")
    public List<TaskFeedAction> taskFeedActions;

    @SerializedName("toast_limit")
    public int toastLimit;

    @SerializedName("task_url")
    public String taskUrl;

    /**
     * Used by Gson when it builds the config from the server JSON.
     */
    public PolarisStayTaskConfig() {
    }

    public PolarisStayTaskConfig(boolean enabled, List<TaskFeedAction> taskFeedActions, int toastLimit, String taskUrl) {
        this.enabled = enabled;
        this.taskFeedActions = taskFeedActions;
        this.toastLimit = toastLimit;
        this.taskUrl = taskUrl;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public List<TaskFeedAction> getTaskFeedActions() {
        // A config without task_feed_actions yields an empty list, so callers can iterate without
        // a null check.
        return taskFeedActions != null ? taskFeedActions : Collections.<TaskFeedAction>emptyList();
    }

    /**
     * One entry of task_feed_actions; a threshold missing from the JSON stays 0.
     */
    public static class TaskFeedAction {
        @SerializedName("task_id")
        public String taskId;

        @SerializedName("request_threshold")
        public long requestThreshold;

        @SerializedName("bind_view_threshold")
        public long bindViewThreshold;

        public String getTaskId() {
            return taskId;
        }

        public long getRequestThreshold() {
            return requestThreshold;
        }

        public long getBindViewThreshold() {
            return bindViewThreshold;
        }
    }
}
