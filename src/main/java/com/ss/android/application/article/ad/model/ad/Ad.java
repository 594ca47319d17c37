/*
 * Contract for an ad: it builds AdEvent records from a tag, holds sent and pending AdDislikeReason
 * lists, exposes its AdData, and can be cleared.
 */
package com.ss.android.application.article.ad.model.ad;

import java.util.ArrayList;
import java.util.Map;

public interface Ad {
    AdEvent createEvent(String tag, AdEventParams params);

    AdEvent createEventWithParams(String tag, String label, Map<String, ? extends Object> params);

    void clear();

    ArrayList<AdDislikeReason> getSentEvents();

    ArrayList<AdDislikeReason> getPendingEvents();

    AdData getAdInfo();
}
