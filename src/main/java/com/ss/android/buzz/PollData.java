/*
 * Gson model of one poll: its id, text, type, options, the user's voted flag, total count and end
 * time. Only the total and the voted flag have setters, so those two can change after parsing.
 * shouldShowResult combines the voted flag with endTime to decide when option shares appear.
 */
package com.ss.android.buzz;

import com.google.gson.annotations.SerializedName;

public final class PollData {
    public PollData() {
        super();
    }

    public final long getPollId() {
        return this.pollId;
    }

    public final String getText() {
        return this.text;
    }

    public final int getType() {
        return this.type;
    }

    public final OptionInfo[] getOptions() {
        return this.options;
    }

    public final boolean isPolled() {
        return this.polled;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setPolled(boolean polled) {
        this.polled = polled;
    }

    /**
     * The shares of the options show once the user has voted, or once the poll has ended
     * (end_time, in seconds, passed).
     */
    public final boolean shouldShowResult() {
        // An endTime of 0, the default when the key is absent, never ends the poll. Otherwise the
        // seconds are scaled by 1000 to compare with currentTimeMillis; for example, endTime 5
        // gives 5000 ms, which is long past, so the result shows.
        return polled || (endTime > 0 && endTime * 1000 < System.currentTimeMillis());
    }

    @SerializedName("id")
    public long pollId;

    @SerializedName("text")
    public String text;

    @SerializedName("type")
    public int type;

    /**
     * Null when the JSON omits options.
     */
    @SerializedName("options")
    public OptionInfo[] options;

    @SerializedName("voted")
    public boolean polled;

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("end_time")
    public long endTime;
}
