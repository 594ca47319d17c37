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
    // Non-zero: a pass-through message, shown only while the app's notifications are on.
    public int passThrough;
    // Non-zero: an empty title becomes the app's name.
    public int useAppNameForEmptyTitle;
    public boolean forceUseNativeStyle;
    // 1: the message asks for the system's own (dark-mode friendly) style.
    public int isDarkMode;
    // Seconds the screen is lit for the message; zero or less leaves it alone.
    public int lightUpScreenDuration;
    public String mAvatarUrl;
    public String mAbstract;
    public int mShowAbstract;
    public int mAbstractLineNum;
    public int mCustomContentTextSize;
    public int mSmallImageLargeStyle;
    // Above zero: the avatar layouts.
    public int mPushStyle;
    // 1: the title-only / title-and-description layouts.
    public int mPushDisplayStyleNew;
    public boolean showLargeImage;
    public boolean showVideoStyle;
    public boolean showOriginScaleImage;
    public boolean isVideo;
    // Seconds of the video, shown on its cover.
    public int videoDuration;
    public boolean disableSmallLogoIcon;
    // Integer.MAX_VALUE: not set.
    public int bgColor = Integer.MAX_VALUE;
    public int titleColor = Integer.MAX_VALUE;
    public int textColor = Integer.MAX_VALUE;
    public boolean useSound = true;
    public boolean useVibrate = true;
    public boolean useLed = true;
    public boolean disableDragDown;
    // Above zero: the pop-up window's style (1 compact, 2 normal) while the app is in front.
    public int floatWindowMode;
    public int mFloatingWindowStyle;
    public String mArticleSource;
    // A news alert, which opens its page itself (msg_from 2), rather than a notification.
    public boolean alert;
    // An alert the app filters out: reported, never shown.
    public boolean alertft;
    // An alert the server asks to be shown as a notification instead.
    public boolean alert2notify;
    public boolean skipAlert;
    // Whether an alert that is not shown is reported as such.
    public boolean reportNotShow;
    // Above zero: the alert's article is preloaded.
    public int preloadArticle;

    /**
     * The message's image: the large image where it asks for one, else its small image.
     */
    public String getImageUrl() {
        if (showLargeImage && largeImageUrl != null && !largeImageUrl.isEmpty()) {
            return largeImageUrl;
        }
        return smallImageUrl;
    }

    /**
     * The key its images are loaded and kept under: its image's url.
     */
    public String getGroupKey() {
        return getImageUrl();
    }

    /**
     * A message the pop-up window skips: one shown again after a delay, or one pulled by the app.
     */
    public boolean shouldSkipFloatWindow() {
        return isFromDelayShow() || isFromLocalPull();
    }

    public boolean isAlert() {
        return alert;
    }

    /**
     * Whether the message opens the trending words (its open URL routes to //buzz/topic/hotwords).
     */
    public boolean isTrends() {
        return openUrl != null && openUrl.contains("//buzz/topic/hotwords");
    }

    public boolean isSkipAlert() {
        return skipAlert;
    }

    public boolean shouldReportNotShow() {
        return reportNotShow;
    }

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
