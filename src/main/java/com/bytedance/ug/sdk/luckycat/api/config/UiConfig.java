/*
 * Lets the host supply, for each Activity, the floating, pop-up, dialog and page views that
 * LuckyCat draws its content in, and open a page from a URI string itself.
 */
package com.bytedance.ug.sdk.luckycat.api.config;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ug.sdk.luckycat.api.view.DialogView;
import com.bytedance.ug.sdk.luckycat.api.view.PageView;
import com.bytedance.ug.sdk.luckycat.api.view.PopupConfig;
import com.bytedance.ug.sdk.luckycat.api.view.PopupView;

/**
 * The host's views for LuckyCat's pages, and how it opens a page.
 */
public interface UiConfig {
    PopupConfig getFloatingView(Activity activity);

    PopupView getPopupView(Activity activity);

    DialogView getDialogView(Activity activity);

    PageView getPageView(Activity activity);

    void launchPage(Context context, String uri);
}
