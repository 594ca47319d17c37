/*
 * Analytics event for a bitrate chosen from gear sets, recording the target bitrate beside the
 * base fields.
 */
package com.bytedance.i18n.android.bitrate.model;

import com.google.gson.annotations.SerializedName;

public final class GearSetBitrateChoiceEvent extends BitrateChoiceEvent {
    @SerializedName("target_bitrate")
    public int targetBitrate;

    @Override // com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
    public String getEventName() {
        return "rd_gear_set_bitrate_choice_event";
    }

    /**
     * Only targetBitrate is stored here; netSpeed and finalBitrate go to the base event.
     */
    public GearSetBitrateChoiceEvent(int netSpeed, int targetBitrate, int finalBitrate) {
        super(netSpeed, finalBitrate);
        this.targetBitrate = targetBitrate;
    }
}
