package com.ss.android.application.article.article;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.util.Locale;

/**
 * Short counts for the comment, like and follower labels: up to 9999 as they are, then thousands
 * ("12.3K") and millions ("4.5M") with one decimal, a trailing ".0" dropped.
 */
public class CommentCountFormatter {
    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(0, count));
        }
        if (count < 1000000) {
            return shorten(count / 1000.0, "K");
        }
        return shorten(count / 1000000.0, "M");
    }

    public static String format(Context context, int count) {
        return format(count);
    }

    /**
     * The activity a view is shown in, unwrapping its context; null when there is none.
     */
    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static String shorten(double value, String unit) {
        // one decimal, rounded down so 9999.9K never shows as 10000.0K
        double floored = Math.floor(value * 10) / 10;
        String text = String.format(Locale.US, "%.1f", floored);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + unit;
    }
}
