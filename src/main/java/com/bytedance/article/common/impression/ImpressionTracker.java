package com.bytedance.article.common.impression;

import android.os.SystemClock;

/**
 * Times how long one item of one group is on screen, for its ImpressionHolder. A showing that
 * lasts at least the item's minimum valid duration is recorded in the holder when it ends. One
 * made by the Builder belongs to no holder and adds up how long its view showed.
 */
public class ImpressionTracker {
    private final ImpressionHolder<?> holder;
    private final ImpressionGroup group;
    private final ImpressionItem item;
    private long visibleSince = -1;
    private long startTime;

    private final boolean trackDuration;
    private long duration;

    ImpressionTracker(ImpressionHolder<?> holder, ImpressionGroup group, ImpressionItem item) {
        this(holder, group, item, false);
    }

    private ImpressionTracker(ImpressionHolder<?> holder, ImpressionGroup group, ImpressionItem item,
            boolean trackDuration) {
        this.holder = holder;
        this.group = group;
        this.item = item;
        this.trackDuration = trackDuration;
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
        if (holder != null) {
            holder.onTrackerVisible(this);
        }
    }

    public void onInvisible() {
        if (!isVisible()) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - visibleSince;
        visibleSince = -1;
        if (trackDuration) {
            this.duration += duration;
        }
        if (holder == null) {
            return;
        }
        holder.onTrackerInvisible(this);
        if (duration >= item.getMinValidDuration()) {
            holder.record(group, item, startTime, duration);
        }
    }

    /**
     * Ends the showing in progress; the view's next onVisible starts another.
     */
    public void pause() {
        onInvisible();
    }

    /**
     * The time shown, in ms, over the showings ended since the last reset (duration trackers).
     */
    public long getDuration() {
        return duration;
    }

    public void reset() {
        duration = 0;
    }

    /**
     * A tracker of no holder: it only times the showings of the view it is bound to.
     */
    public static class Builder {
        private boolean trackDuration;

        public Builder setTrackDuration(boolean trackDuration) {
            this.trackDuration = trackDuration;
            return this;
        }

        public ImpressionTracker build() {
            return new ImpressionTracker(null, null, null, trackDuration);
        }
    }
}
