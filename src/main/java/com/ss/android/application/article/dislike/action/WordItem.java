package com.ss.android.application.article.dislike.action;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;

/**
 * A dislike word of an article: a reason the user may pick, shown by its text.
 */
public class WordItem extends StatisticEvent {
    @SerializedName("word_str")
    public String word_str;
}
