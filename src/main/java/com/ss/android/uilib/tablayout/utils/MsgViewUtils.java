package com.ss.android.uilib.tablayout.utils;

import android.view.View;
import android.view.ViewGroup;
import com.ss.android.uilib.tablayout.widget.MsgView;

public final class MsgViewUtils {
    private MsgViewUtils() {
    }

    /**
     * Shows num on the badge: nothing below 1, the number up to 99, "99+" above. A one-character
     * badge is a circle of the given size; longer text widens it to fit.
     */
    public static void showMsg(MsgView msgView, int num, int size, int color) {
        if (msgView == null) {
            return;
        }
        if (num <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        msgView.setVisibility(View.VISIBLE);
        msgView.setBackgroundColor(color);
        String text = num > 99 ? "99+" : String.valueOf(num);
        msgView.setText(text);
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        if (lp != null) {
            lp.height = size;
            lp.width = text.length() == 1 ? size : ViewGroup.LayoutParams.WRAP_CONTENT;
            msgView.setLayoutParams(lp);
        }
        msgView.setMinWidth(size);
        msgView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size * 0.6f);
    }

    /** UnreadMsgUtils.show under the older pages' name. */
    public static void show(MsgView msgView, int num, boolean dotOnly) {
        UnreadMsgUtils.show(msgView, num, dotOnly);
    }
}
