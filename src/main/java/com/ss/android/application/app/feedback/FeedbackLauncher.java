package com.ss.android.application.app.feedback;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.i18n.router.UrlRouterKt;

/**
 * Opens the app's feedback page, the extras (such as enter_feedback_position) handed on to it.
 */
public class FeedbackLauncher {
    private static final FeedbackLauncher INSTANCE = new FeedbackLauncher();

    public static FeedbackLauncher getInstance() {
        return INSTANCE;
    }

    public boolean open(Context context, Bundle extras) {
        return UrlRouterKt.dispatch("//buzz/feedback", context, extras);
    }
}
