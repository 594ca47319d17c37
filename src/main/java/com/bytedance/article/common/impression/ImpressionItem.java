package com.bytedance.article.common.impression;

import org.json.JSONObject;

/**
 * An item whose impressions are recorded: its id, type and extras, and how much of it, for how
 * long, must be on screen to count as seen.
 */
public interface ImpressionItem {
    String getImpressionId();

    int getImpressionType();

    JSONObject getImpressionExtras();

    float getMinViewabilityPercentage();

    long getMinViewablityDuration();

    long getMinValidDuration();
}
