/*
 * JSON async event named rd_first_impression_bind that carries two nullable integers, list_style
 * and cell_type, filled through their setters; Gson's SerializedName gives the JSON keys.
 */
package com.ss.android.buzz.card.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class RdFirstImpressionEvent extends JsonAsyncEvent {
    @SerializedName("list_style")
    public Integer listStyle;
    @SerializedName("cell_type")
    public Integer cellType;

    public final void setListStyle(Integer listStyle) {
        this.listStyle = listStyle;
    }

    public final void setCellType(Integer cellType) {
        this.cellType = cellType;
    }

    @Override
    public String getEventName() {
        return "rd_first_impression_bind";
    }
}
