package com.ss.android.application.app.statistic.params;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatParams;

/**
 * Where a search came from (the page that opened it, "source").
 */
public class SearchStatParams extends StatParams {
    @SerializedName("source")
    public String mSource;
}
