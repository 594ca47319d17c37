package com.bytedance.article.common.impression;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the impressions of the items bound to it: bindMonitor hands a view an ImpressionTracker
 * for its item, each finished showing is kept per group, and packImpressions turns the kept
 * impressions of each group into one T through buildImpressionGroup.
 */
public abstract class ImpressionHolder<T> {
    private final int type;
    private final Map<ImpressionGroup, JSONArray> impressions = new LinkedHashMap<>();
    private final Set<ImpressionTracker> visible = new LinkedHashSet<>();
    private final List<ImpressionTracker> paused = new ArrayList<>();

    public ImpressionHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract T buildImpressionGroup(ImpressionGroup group, JSONArray impressionItems);

    public void bindMonitor(ImpressionGroup group, ImpressionItem item, ImpressionCallback callback) {
        callback.bindMonitor(new ImpressionTracker(this, group, item));
    }

    /**
     * Ends every showing in progress (the page leaves the screen); resumeImpressions starts them
     * again.
     */
    public synchronized void pauseImpressions() {
        List<ImpressionTracker> showing = new ArrayList<>(visible);
        for (ImpressionTracker tracker : showing) {
            tracker.onInvisible();
        }
        paused.addAll(showing);
    }

    public synchronized void resumeImpressions() {
        List<ImpressionTracker> trackers = new ArrayList<>(paused);
        paused.clear();
        for (ImpressionTracker tracker : trackers) {
            tracker.onVisible();
        }
    }

    /**
     * Hands out the impressions recorded since the last pack, one T per group, and forgets them.
     */
    public synchronized List<T> packImpressions() {
        List<T> packed = new ArrayList<>();
        for (Map.Entry<ImpressionGroup, JSONArray> entry : impressions.entrySet()) {
            T group = buildImpressionGroup(entry.getKey(), entry.getValue());
            if (group != null) {
                packed.add(group);
            }
        }
        impressions.clear();
        return packed;
    }

    synchronized void onTrackerVisible(ImpressionTracker tracker) {
        visible.add(tracker);
        paused.remove(tracker);
    }

    synchronized void onTrackerInvisible(ImpressionTracker tracker) {
        visible.remove(tracker);
    }

    synchronized void record(ImpressionGroup group, ImpressionItem item, long startTime, long duration) {
        JSONObject impression = new JSONObject();
        try {
            impression.put("impr_id", item.getImpressionId());
            impression.put("type", item.getImpressionType());
            impression.put("time", startTime);
            impression.put("duration", duration);
            JSONObject extras = item.getImpressionExtras();
            if (extras != null) {
                impression.put("extra", extras);
            }
        } catch (JSONException e) {
            return;
        }
        JSONArray items = impressions.get(group);
        if (items == null) {
            items = new JSONArray();
            impressions.put(group, items);
        }
        items.put(impression);
    }
}
