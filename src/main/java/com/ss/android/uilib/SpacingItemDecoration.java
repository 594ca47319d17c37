package com.ss.android.uilib;

import android.content.Context;

/**
 * A list's space between its items, given in dp.
 */
public class SpacingItemDecoration extends com.ss.android.uilib.recyclerview.SpacingItemDecoration {
    public SpacingItemDecoration(Context context, int spaceDp) {
        super(-1, -1, Math.round(spaceDp * context.getResources().getDisplayMetrics().density), -1, MODE_BETWEEN);
    }
}
