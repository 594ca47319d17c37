package com.bytedance.article.common.impression;

import android.os.SystemClock;

/**
 * Times how long one item of one group is on screen, for its ImpressionHolder. A showing that
 * lasts at least the item's minimum valid duration is recorded in the holder when it ends.
 */
public class ImpressionTracker {
    private final ImpressionHolder<?> holder;
    private final ImpressionGroup group;
    private final ImpressionItem item;
    private long visibleSince = -1;
    private long startTime;

    ImpressionTracker(ImpressionHolder<?> holder, ImpressionGroup group, ImpressionItem item) {
        this.holder = holder;
        this.group = group;
        this.item = item;
    }

    public ImpressionItem getItem() {
        return item;
    }

    public boolean isVisible() {
        return visibleSince >= 0;
    }

    public void onVisible() {
        if (isVisible()) {
            return;
        }
        visibleSince = SystemClock.elapsedRealtime();
        startTime = System.currentTimeMillis();
        holder.onTrackerVisible(this);
    }

    public void onInvisible() {
        if (!isVisible()) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - visibleSince;
        visibleSince = -1;
        holder.onTrackerInvisible(this);
        if (duration >= item.getMinValidDuration()) {
            holder.record(group, item, startTime, duration);
        }
    }
}
