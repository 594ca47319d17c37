/*
 * Statistic event for an article report; Gson writes content under the key "text" and type under
 * "type".
 */
package com.ss.android.application.article.report;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;

public class ArticleReportEvent
        extends StatisticEvent
{
    @SerializedName("text")
    public String content;
    @SerializedName("type")
    public int type;
}
