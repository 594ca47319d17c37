package com.ss.android.application.app.notify.model;

/**
 * One push message as the app shows and reports it: its ids, where it opens, its images, how it
 * came (local pull, delayed show) and the extras the server sent with it.
 */
public class NotificationMessage {
    public int id;
    public long groupId;
    public long mRuleId;
    public long imprId;
    public String title;
    public String text;
    public String openUrl;
    public String smallImageUrl;
    public String largeImageUrl;
    public boolean hasImage;
    public int badgeCount;
    public String pushExtra;
    public String mPushArticleClass;
    public String mPushArticleType;
    public String mPushLogPb;
    // Whether the screen was on when the message arrived.
    public boolean wasScreenOn;
    // Whether the shown notification hides itself again.
    public boolean mAutoHide;
    // Seconds after the screen comes on at which a held-back message is shown.
    public long delayShowInterval;
    public MessageExtras mMessageExtras;

    public boolean isAutoHide() {
        return mAutoHide;
    }

    public boolean isFromLocalPull() {
        return mMessageExtras != null && mMessageExtras.mFromLocalPull;
    }

    public boolean isFromDelayShow() {
        return mMessageExtras != null && mMessageExtras.mFromDelayShow;
    }
}
