package com.ss.android.article.ugc.base;

/**
 * Posted on the EventBus by the UGC screens; type 1 = the UGC flow was closed and the main feed
 * is shown again.
 */
public class UgcBaseEvent {
    public final Object source;
    public final int type;
    public final Object extra;

    public UgcBaseEvent(Object source, int type, Object extra) {
        this.source = source;
        this.type = type;
        this.extra = extra;
    }
}
