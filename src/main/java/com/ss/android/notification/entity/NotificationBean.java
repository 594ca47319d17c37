/*
 * Holds one notification as Gson fills it from the server's JSON, using the serialized names.
 * Getters return the fields as they are, so boxed fields stay null when their key is absent. The
 * two setters change only read_status and hasSendShowEvent. getNotificationItem wraps the bean in
 * a new action row.
 */
package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One notification as the server's notification list sends it.
 */
public final class NotificationBean {
    /**
     * msg_id is a primitive long, so a missing key leaves it 0, not null.
     */
    @SerializedName("msg_id")
    public long msg_id;
    @SerializedName("type")
    public Integer type;
    @SerializedName("msg_type")
    public Integer msg_type;
    @SerializedName("category")
    public String category;
    @SerializedName("list_id")
    public Integer list_id;
    /**
     * create_time is a boxed Long, so an absent time stays null rather than 0.
     */
    @SerializedName("create_time")
    public Long create_time;
    @SerializedName("unread_count")
    public Integer unread_count;
    @SerializedName("read_status")
    public Integer read_status;
    @SerializedName("content")
    public String content;
    @SerializedName("link")
    public String link;
    @SerializedName("open_url")
    public String open_url;
    @SerializedName("log_pb")
    public String log_pb;
    @SerializedName("icon_type")
    public Integer icon_type;
    @SerializedName("user")
    public NotificationUserInfo user;
    @SerializedName("user_info")
    public AnonymousUserList user_info;
    @SerializedName("content_media")
    public NotificationContentMedia content_media;
    /**
     * Set once the show event of this notification is sent; not from the server.
     */
    public transient Boolean hasSendShowEvent;

    public final long getMsgId() {
        return msg_id;
    }

    public final Integer getType() {
        return type;
    }

    public final Integer getMsgType() {
        return msg_type;
    }

    public final String getCategory() {
        return category;
    }

    public final Integer getListId() {
        return list_id;
    }

    public final Long getCreateTime() {
        return create_time;
    }

    public final Integer getUnreadCount() {
        return unread_count;
    }

    public final Integer getReadStatus() {
        return read_status;
    }

    /**
     * Sets the read status in this object only. Taking an int, it can never set the status back to
     * null.
     */
    public final void updateReadStatus(int status) {
        read_status = status;
    }

    public final String getContent() {
        return content;
    }

    public final String getLink() {
        return link;
    }

    public final String getOpenUrl() {
        return open_url;
    }

    public final String getLogPb() {
        return log_pb;
    }

    public final Integer getIconType() {
        return icon_type;
    }

    public final NotificationUserInfo getUser() {
        return user;
    }

    public final AnonymousUserList getUserInfo() {
        return user_info;
    }

    public final NotificationContentMedia getContentMedia() {
        return content_media;
    }

    public final Boolean getHasSendShowEvent() {
        return hasSendShowEvent;
    }

    public final void setHasSendShowEvent(Boolean value) {
        hasSendShowEvent = value;
    }

    /**
     * The plain row that shows this notification (e.g. a follow request once answered).
     */
    public final NotificationItem getNotificationItem() {
        // Builds a new ActionNotificationItem on every call, so two calls give distinct row
        // objects. The type and category fields do not change which row class is used.
        return new ActionNotificationItem(this);
    }
}
