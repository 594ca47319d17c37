/*
 * Sets an activity's status bar from a Builder's three settings. attach and refresh both read the
 * Builder each time and apply only what it sets, so the Builder can be changed and refresh called
 * again. The static helpers work without an instance and are also what refresh uses for colour and
 * text. The height helper delegates to ViewUtils and can convert its result to dp.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a LuckyCat page: its colour, whether it is see-through and whether its text
 * is dark. An instance applies a Builder's settings to one activity (attach, and again on refresh).
 */
public class StatusBarUtils {
    private final Activity activity;
    private final Builder config;

    public StatusBarUtils(Activity activity, Builder config) {
        this.activity = activity;
        this.config = config;
    }

    public void attach() {
        refresh();
    }

    /**
     * A missing activity or Builder makes this do nothing rather than fail.
     */
    public void refresh() {
        if (activity == null || config == null) {
            return;
        }
        Window window = activity.getWindow();
        // A false transparent skips this block; it does not clear flags set by an earlier refresh.
        if (config.transparent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The new flags are ORed with the current ones so that flags set elsewhere on the
            // decor view survive.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // A colour resource of 0 means none was set, so the bar colour stays as it is.
        if (config.bgColorRes != 0) {
            setStatusBarColor(activity, activity.getResources().getColor(config.bgColorRes));
        }
        // textDark is a Boolean, so null, meaning never set, leaves the text colour alone.
        if (config.textDark != null) {
            setStatusBarDarkText(window, config.textDark);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A window draws a status bar colour only with this flag, so it is added before
        // setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar text (for a light bar) from API 23; older systems keep light text.
     */
    public static void setStatusBarDarkText(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        // Read, change one bit, write back, so that the other system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * A light (white) status bar with dark text.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) {
            return;
        }
        // Before API 23 the bar stays its own colour, because dark text is not possible there and
        // white text would not show on white.
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        // With light false the text becomes light but the bar colour is left as it was.
        setStatusBarDarkText(window, light);
    }

    /**
     * The status bar's height in pixels; with inDp, in dp.
     */
    public static int getStatusBarHeight(Context context, boolean inDp) {
        int px = ViewUtils.getStatusBarHeight(context);
        if (!inDp || context == null) {
            return px;
        }
        // For example, 63 px at density 2.625 gives 24 dp. A null context returns the pixel value,
        // which is 0 from ViewUtils.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The fields are read directly by refresh. Their defaults (false, 0, null) each mean that
     * setting is left alone.
     */
    public static class Builder {
        boolean transparent;
        int bgColorRes;
        Boolean textDark;

        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setBgColor(int colorRes) {
            this.bgColorRes = colorRes;
            return this;
        }

        public Builder setTextDark(boolean textDark) {
            this.textDark = textDark;
            return this;
        }
    }
}
