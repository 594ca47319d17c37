package com.ss.android.notification.entity;

/**
 * What the follow-request row shows: title, description and icon resources, and whether its tip
 * dot is on.
 */
public final class NotificationHeaderBean {
    private Integer titleRes;
    private Integer descRes;
    private Integer imageRes;
    private Boolean showTips;

    public final Integer getTitleRes() {
        return titleRes;
    }

    public final Integer getDescRes() {
        return descRes;
    }

    public final Integer getImageRes() {
        return imageRes;
    }

    public final Boolean getShowTips() {
        return showTips;
    }

    public final void setShowTips(Boolean showTips) {
        this.showTips = showTips;
    }
}
