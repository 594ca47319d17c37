package com.ss.android.application.app.alert;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;

/**
 * One option of a custom-style alert: its id, the text shown and the link a tap opens.
 */
public class MediaOpenGalleryBridge extends StatisticEvent {
    @SerializedName("id")
    public long id;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
}
