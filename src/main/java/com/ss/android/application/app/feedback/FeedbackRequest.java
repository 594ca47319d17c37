package com.ss.android.application.app.feedback;

import java.util.ArrayList;
import java.util.List;

/**
 * One load of the feedback thread and, once answered, its messages. The type says what the page
 * does with them: 3 appends the messages after minId, 1, 4 and 5 replace the thread (1 is a full
 * refresh).
 */
public class FeedbackRequest {
    public final String appKey;
    public final int offset;
    public final long minId;
    public final int count;
    public final int seq;
    public final int type;
    public List<FeedbackItem> items = new ArrayList<>();
    /**
     * The server's note shown above the thread (may be empty).
     */
    public String extra;

    public FeedbackRequest(String appKey, int offset, long minId, int count, int seq, int type) {
        this.appKey = appKey;
        this.offset = offset;
        this.minId = minId;
        this.count = count;
        this.seq = seq;
        this.type = type;
    }
}
