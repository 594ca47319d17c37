/*
 * JSON event named rd_category_request_event, carrying one int flag for an empty device id that
 * Gson writes under is_did_empty.
 */
package com.ss.android.buzz.home.category.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class CategoryRequestEvent extends JsonAsyncEvent {
    @SerializedName("is_did_empty")
    public final int didIsEmpty;

    public CategoryRequestEvent(int didIsEmpty) {
        this.didIsEmpty = didIsEmpty;
    }

    @Override
    public String getEventName() {
        return "rd_category_request_event";
    }
}
