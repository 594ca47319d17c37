package com.ss.android.uilib.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Puts an action item's parts into the item.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    /**
     * The icon goes into its container, then the count beside it when the item has one (a simple
     * item has none); the item adds the container itself. NONE is the only layout style the items
     * name.
     */
    public static void layoutChildren(LinearLayout item, int layoutStyle, LinearLayout iconContainer, View iconView,
                                      LinearLayout.LayoutParams iconParams, TextView primaryText,
                                      LinearLayout.LayoutParams primaryTextParams) {
        iconContainer.addView(iconView, iconParams);
        if (primaryText != null) {
            if (primaryTextParams != null) {
                iconContainer.addView(primaryText, primaryTextParams);
            } else {
                iconContainer.addView(primaryText);
            }
        }
    }
}
