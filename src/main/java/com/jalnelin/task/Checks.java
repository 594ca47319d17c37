package com.jalnelin.task;

import android.content.Context;

import com.ss.android.application.app.notify.event.PushNotifyReporter;
import com.ss.android.application.app.notify.model.MessageExtras;
import com.ss.android.application.app.notify.model.MessageMeta;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.record.NotifyRecordStore;
import com.ss.android.utils.app.AppIntentFactory;

/**
 * The delayed job's work (job 7): the end of a delayed show. The message held back until the
 * screen came on is shown now, marked as a delayed show, if a delay is still running for it and
 * the screen is still on; the delay state is reset either way.
 */
public class Checks {

    public static void run(Context context) {
        NotifyRecordStore store = NotifyRecordStore.getInstance();
        boolean delaying = store.getDelayingPref().getValue();
        MessageMeta meta = store.getPendingMessage();
        store.updateDelayState(-1, false);
        if (!delaying || !DelayNotifyChecker.canDelayShow(meta)) {
            return;
        }
        NotificationMessage message = meta.model;
        if (message.mMessageExtras == null) {
            message.mMessageExtras = new MessageExtras();
        }
        message.mMessageExtras.mFromDelayShow = true;
        if (!AppIntentFactory.isScreenOn(context)) {
            PushNotifyReporter.reportNotifyFail(context, message, "screen_off");
            return;
        }
        store.setPendingMessage(null);
        PushMessageNotifier.show(context, message.id, message.title, message.text, message.openUrl, message.isFromLocalPull(), true);
        PushNotifyReporter.reportMediaPlayState(context, message);
    }
}
