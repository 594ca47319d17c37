/*
 * JSON event named rd_category_result_event that reports how many categories came back, together
 * with the empty device id flag.
 */
package com.ss.android.buzz.home.category.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class CategoryResultEvent extends JsonAsyncEvent {
    @SerializedName("category_size")
    public final int categorySize;
    /**
     * Set to 1 when the device id was empty and 0 otherwise, as CategoryEventReporter computes it.
     */
    @SerializedName("is_did_empty")
    public final int didIsEmpty;

    public CategoryResultEvent(int categorySize, int didIsEmpty) {
        this.categorySize = categorySize;
        this.didIsEmpty = didIsEmpty;
    }

    @Override
    public String getEventName() {
        return "rd_category_result_event";
    }
}
