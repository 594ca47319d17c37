package com.ss.android.application.app.statistic.params;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatParams;

/**
 * The page an event happened on ("view").
 */
public class ViewStatParams extends StatParams {
    @SerializedName("view")
    public String mView;
}
