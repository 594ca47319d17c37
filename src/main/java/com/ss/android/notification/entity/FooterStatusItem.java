package com.ss.android.notification.entity;

import com.ss.android.notification.util.FooterStatus;

/**
 * The list's last row: loading the next page, the end, or a load error.
 */
public final class FooterStatusItem extends NotificationItem {
    private final FooterStatus footerStatus;

    public FooterStatusItem(FooterStatus footerStatus) {
        super(null, null, 1, null);
        this.footerStatus = footerStatus;
    }

    public final FooterStatus getFooterStatus() {
        return footerStatus;
    }
}
