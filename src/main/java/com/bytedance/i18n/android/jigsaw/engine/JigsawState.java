/*
 * Mutable holder for the outcome of one engine load: success, exception, status code, timing,
 * where the data came from, and loading, stale and refresh flags. Fields are public and also
 * exposed through final getters and setters, so both paths change the same value. Two getters
 * alias fields: hasMore reads finished and getCount reads statusCode, so a write to either shows
 * up under both names. Defaults: enabled starts true, source and emptyText start empty, and the
 * boxed statusCode and duration start null.
 */
package com.bytedance.i18n.android.jigsaw.engine;

import com.google.gson.JsonObject;

public final class JigsawState {
    public boolean success;
    public Exception exception;
    /**
     * Boxed, so null means no code was set; getCount returns this same value.
     */
    public Integer statusCode;
    /**
     * Boxed and null until set, unlike elapsed, a primitive that starts at 0.
     */
    public Long duration;
    public JsonObject json;
    public long startTime;
    public long elapsed;
    /**
     * Starts true, so a fresh state counts as enabled until setEnabled(false).
     */
    public boolean enabled = true;
    public long endTime;
    public boolean fromCache;
    /**
     * Starts empty rather than null; it has no setter and changes only through the public field.
     */
    public String source = "";
    public boolean fromNetwork;
    public int retryCount;
    public boolean loading;
    /**
     * Backs both isFinished and hasMore; it has no setter and is written only through the field.
     */
    public boolean finished;
    public boolean stale;

    /**
     * May return null; unboxing that into an int at the call site throws NullPointerException.
     */
    public final Integer getStatusCode() {
        return statusCode;
    }

    public final Exception getException() {
        return exception;
    }

    public final Long getDuration() {
        return duration;
    }

    public final boolean isFromCache() {
        return fromCache;
    }

    public final boolean isFromNetwork() {
        return fromNetwork;
    }

    public final String getSource() {
        return source;
    }

    public final JsonObject getJson() {
        return json;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final long getElapsed() {
        return elapsed;
    }

    /**
     * The stream's has_more: createEngineResult keeps it in finished.
     */
    public final boolean hasMore() {
        return finished;
    }

    /**
     * The stream's card count, which createEngineResult keeps in statusCode.
     */
    public final Integer getCount() {
        return statusCode;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean isStale() {
        return stale;
    }

    public final boolean isSuccess() {
        return success;
    }

    /**
     * Whether the result is a refresh's (the feed from its start), not a next page's.
     */
    public boolean refresh;

    public final boolean isRefresh() {
        return refresh;
    }

    /**
     * The server's text for an empty result, where it gives one; empty otherwise.
     */
    public String emptyText = "";

    public final String getEmptyText() {
        return emptyText;
    }


    public final void setSuccess(boolean success) {
        this.success = success;
    }
    
    public final void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public final void setException(Exception exception) {
        this.exception = exception;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    
    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public final void setJson(JsonObject json) {
        this.json = json;
    }

    public final void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
    
    public final void setStale(boolean stale) {
        this.stale = stale;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }
    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
