/*
 * Base analytics event carrying the measured network speed and the chosen bitrate.
 */
package com.bytedance.i18n.android.bitrate.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * Its subclasses here supply the event name and add their own serialized fields.
 */
public abstract class BitrateChoiceEvent extends JsonAsyncEvent {
    @SerializedName("final_bitrate")
    public int finalBitrate;
    @SerializedName("network_speed")
    public int netSpeed;

    public BitrateChoiceEvent(int netSpeed, int finalBitrate) {
        this.netSpeed = netSpeed;
        this.finalBitrate = finalBitrate;
    }
}
