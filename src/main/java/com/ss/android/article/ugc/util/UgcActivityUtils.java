/*
 * Leaves the UGC flow: if every activity on ActivityStack is an AbsUgcActivity, routes to the main
 * feed's General tab, and in every case posts a UgcBaseEvent on the default EventBus.
 */
package com.ss.android.article.ugc.util;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.i18n.foundation.activity.ActivityStack;
import com.bytedance.router.Router;
import com.ss.android.article.ugc.base.AbsUgcActivity;
import com.ss.android.article.ugc.base.UgcBaseEvent;

import org.greenrobot.eventbus.EventBus;

public final class UgcActivityUtils {
    public static final void goToMainFeed(Activity activity) {
        if (activity != null) {
            // Open the main feed only when every activity on the stack is a UGC screen.
            boolean allUgcActivities = true;
            // An empty stack leaves the flag true, so the feed still opens.
            for (Activity stackActivity : ActivityStack.INSTANCE.getActivities()) {
                if (!(stackActivity instanceof AbsUgcActivity)) {
                    allUgcActivities = false;
                    break;
                }
            }
            if (allUgcActivities) {
                Intent intent = Router.build(activity, "//topbuzz/buzz/main").withParam("tab", "General").buildIntent();
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // With clear-top, activities above an existing main feed are finished instead
                    // of a second feed being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            }
        }
        // Posted even when activity is null or the feed was not opened.
        EventBus.getDefault().post(new UgcBaseEvent(null, 1, null));
    }
}
