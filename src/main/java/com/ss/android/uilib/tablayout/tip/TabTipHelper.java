package com.ss.android.uilib.tablayout.tip;

import android.view.View;

import com.ss.android.uilib.base.SSTextView;

/**
 * The tip shown on a tab: a count (more than 99 shows as "99+") or a text.
 */
public class TabTipHelper {
    public static void setTipCount(SSTextView tipView, int count, boolean hideWhenZero) {
        if (count <= 0 && hideWhenZero) {
            tipView.setVisibility(View.GONE);
            return;
        }
        setTipText(tipView, count > 99 ? "99+" : String.valueOf(count));
    }

    public static void setTipText(SSTextView tipView, String text) {
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
    }
}
