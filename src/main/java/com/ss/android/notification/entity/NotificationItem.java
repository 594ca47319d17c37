package com.ss.android.notification.entity;

/**
 * One row of a notification list: the notification it shows (null for footers, placeholders and
 * status rows), its id, its row type and its list; isSelected/isRead/sortKey hold the row's
 * highlight state (sortKey: the highlight's played time, -1 once played).
 */
public class NotificationItem {
    private final NotificationBean bean;
    private final Long itemId;
    private final int itemType;
    private final Integer listId;
    private boolean isSelected;
    private boolean isRead;
    private long sortKey;

    public NotificationItem(NotificationBean bean, Long itemId, int itemType, Integer listId) {
        this.bean = bean;
        this.itemId = itemId;
        this.itemType = itemType;
        this.listId = listId;
    }

    public NotificationItem(NotificationBean bean, int itemType) {
        this(bean, bean == null ? null : bean.getMsgId(), itemType, bean == null ? null : bean.getListId());
    }

    public NotificationItem() {
        this(null, null, 0, null);
    }

    public final NotificationBean getBean() {
        return bean;
    }

    public final Long getItemId() {
        return itemId;
    }

    public final int getItemType() {
        return itemType;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean selected) {
        isSelected = selected;
    }

    public final boolean isRead() {
        return isRead;
    }

    public final void setRead(boolean read) {
        isRead = read;
    }

    public final long getSortKey() {
        return sortKey;
    }

    public final void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }
}
