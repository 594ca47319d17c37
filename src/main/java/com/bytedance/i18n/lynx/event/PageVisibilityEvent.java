package com.bytedance.i18n.lynx.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * How loading the Lynx runtime for a page went: what started it (page_auto, page_click), the page's
 * package and card, whether it succeeded and how long it took in milliseconds.
 */
public class PageVisibilityEvent extends JsonAsyncEvent {
    @SerializedName("trigger")
    public String trigger;
    @SerializedName("package_id")
    public String packageId;
    @SerializedName("card_id")
    public String cardId;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("duration")
    public Long duration;

    @Override
    public String getEventName() {
        return "lynx_page_load";
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
