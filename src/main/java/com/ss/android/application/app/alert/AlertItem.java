package com.ss.android.application.app.alert;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;

/**
 * An entry that leads on to another page: its title and the url of its icon.
 */
public class AlertItem extends StatisticEvent {
    @SerializedName("title")
    public String title;
    @SerializedName("icon_url")
    public String iconUrl;
}
