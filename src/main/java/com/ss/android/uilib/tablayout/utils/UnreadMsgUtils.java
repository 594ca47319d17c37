package com.ss.android.uilib.tablayout.utils;

import android.graphics.Color;

import com.ss.android.uilib.tablayout.widget.MsgView;

/**
 * An unread count's red badge.
 */
public final class UnreadMsgUtils {
    private UnreadMsgUtils() {
    }

    /**
     * Shows num on the badge (hidden below 1); dotOnly shows a small dot in its place.
     */
    public static void show(MsgView msgView, int num, boolean dotOnly) {
        if (msgView == null) {
            return;
        }
        float density = msgView.getResources().getDisplayMetrics().density;
        if (dotOnly && num > 0) {
            MsgViewUtils.showMsg(msgView, 1, (int) (8 * density), Color.RED);
            msgView.setText("");
            return;
        }
        MsgViewUtils.showMsg(msgView, num, (int) (18 * density), Color.RED);
    }
}
