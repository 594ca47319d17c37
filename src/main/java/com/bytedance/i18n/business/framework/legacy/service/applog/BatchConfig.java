/*
 * Gson-mapped holder for the log server's batching settings; the boxed fields stay null when a key
 * is absent.
 */
package com.bytedance.i18n.business.framework.legacy.service.applog;

import com.google.gson.annotations.SerializedName;

public class BatchConfig {
    @SerializedName("batch_event_interval")
    public Long batchEventInterval;
    @SerializedName("send_launch_timely")
    public Integer sendLaunchTimely;
}
