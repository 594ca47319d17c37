/*
 * Analytics event for a fit-based bitrate choice, recording the target and auto-fit bitrates.
 */
package com.bytedance.i18n.android.bitrate.model;

import com.google.gson.annotations.SerializedName;

public final class FitBitrateChoiceEvent extends BitrateChoiceEvent {
    @SerializedName("auto_fit_bitrate")
    public int autoFitBitrate;
    @SerializedName("target_bitrate")
    public int targetBitrate;

    @Override // com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
    public String getEventName() {
        return "rd_param_fit_bitrate_choice_event";
    }

    /**
     * The argument order differs from the field order. netSpeed and finalBitrate go to the base
     * class, and the middle and last arguments become targetBitrate and autoFitBitrate.
     */
    public FitBitrateChoiceEvent(int netSpeed, int targetBitrate, int finalBitrate, int autoFitBitrate) {
        super(netSpeed, finalBitrate);
        this.targetBitrate = targetBitrate;
        this.autoFitBitrate = autoFitBitrate;
    }
}
