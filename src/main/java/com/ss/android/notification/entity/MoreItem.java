package com.ss.android.notification.entity;

/**
 * An entrance row of a sub list that opens another list (e.g. type 6, the follow requests), with
 * its unread count, the time of its latest message and its description.
 */
public class MoreItem extends NotificationItem {
    private final Integer type;
    private Integer msgCount;
    private final Long time;
    private final String desc;

    public MoreItem(Integer type, Integer msgCount, long time, String desc, int listId) {
        super(null, (long) type, 9, listId);
        this.type = type;
        this.msgCount = msgCount;
        this.time = time > 0 ? time : null;
        this.desc = desc;
    }

    public final Integer getType() {
        return type;
    }

    public final Integer getMsgCount() {
        return msgCount;
    }

    public final void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }

    public final Long getTime() {
        return time;
    }

    public final String getDesc() {
        return desc;
    }
}
