package com.bytedance.article.common.impression;

import org.json.JSONObject;

/**
 * The list an impression belongs to: its source, the source's id and extras sent with each packed
 * group of impressions.
 */
public interface ImpressionGroup {
    int getSource();

    String getSourceId();

    JSONObject getExtra();
}
