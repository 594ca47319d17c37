/*
 * Reacts to screen broadcasts by updating the shared screen-on flag in ScreenStateHolder and
 * driving the delayed-notification state kept in NotifyRecordStore. Screen on and user present may
 * schedule a delayed showing of the pending message through DelayNotifyService. Screen off cancels
 * any scheduled showing, reports the pending message as failed with reason screen_off, and clears
 * the delaying flag. The gating checks run on the broadcast thread, while the store reads and
 * service calls run as tasks on NetworkExecutors.
 */
package com.ss.android.application.app.notify.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.i18n.business.framework.push.delay.DelayNotifyService;
import com.bytedance.i18n.service.ServiceFactory;
import com.jalnelin.screen.ScreenStateHolder;
import com.jalnelin.task.DelayNotifyChecker;
import com.ss.android.application.app.notify.event.PushNotifyReporter;
import com.ss.android.application.app.notify.model.MessageExtras;
import com.ss.android.application.app.notify.model.MessageMeta;
import com.ss.android.application.app.notify.record.NotifyRecordStore;
import com.ss.android.framework.page.StateNotifier;
import com.ss.android.network.threadpool.NetworkExecutors;

public class ScreenStateReceiver extends BroadcastReceiver {
    public static final String TAG = "ScreenStateReceiver";

    private void updateScreenState(boolean screen_on) {
        ScreenStateHolder.setScreenOn(screen_on);
    }

    /**
     * Acts only while a delay is in progress: the delay time pref is positive, delay notifications
     * are enabled and the delaying pref is true. Otherwise screen off changes nothing beyond the
     * screen flag.
     */
    private void showDelayedNotify(final Context context, Intent intent) {
        if (intent != null && context != null) {
            final NotifyRecordStore store = NotifyRecordStore.getInstance();
            if (store.getDelayTimePref().getValue() > 0 && store.isDelayNotifyEnabled() && store.getDelayingPref().getValue()) {
                NetworkExecutors.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MessageMeta messageMeta = store.getPendingMessage();
                            // If this lookup yields null, the resulting exception is caught below,
                            // which still clears the delay state but skips the failure report.
                            ServiceFactory.getServiceOrNull(DelayNotifyService.class).cancelDelayNotify();
                            if (!(messageMeta == null || messageMeta.model == null)) {
                                // Marks the message as coming from a delayed showing before it is
                                // reported. If the model has no extras object, one is created and
                                // attached so the mark is kept.
                                MessageExtras extras = messageMeta.model.mMessageExtras;
                                if (extras == null) {
                                    extras = new MessageExtras();
                                    messageMeta.model.mMessageExtras = extras;
                                }
                                extras.mFromDelayShow = true;
                                PushNotifyReporter.reportNotifyFail(context, messageMeta.model, "screen_off");
                            }
                            // Clears the delaying flag and stores -1 as the delay time on every
                            // path, including when there is no pending message. The catch repeats
                            // this so a failure above cannot leave the flag set, which would stop
                            // showPendingNotify from scheduling again.
                            store.updateDelayState(-1, Boolean.valueOf(false).booleanValue());
                        } catch (Throwable th) {
                            try {
                                store.updateDelayState(-1, Boolean.valueOf(false).booleanValue());
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                });
            }
        }
    }

    private void showPendingNotify(Context context, Intent intent) {
        if (intent != null && context != null) {
            final NotifyRecordStore store = NotifyRecordStore.getInstance();
            // Schedules nothing while delaying is already set, while delay notifications are off,
            // or while StateNotifier is disabled.
            if (!store.getDelayingPref().getValue() && store.isDelayNotifyEnabled() && StateNotifier.getInstance().isEnabled()) {
                // With the last delay recorded at time t, a new one is considered only when now
                // minus t is at least MIN_DELAY_INTERVAL.
                long duration = System.currentTimeMillis() - store.getLastDelayTime();
                if (duration < NotifyRecordStore.MIN_DELAY_INTERVAL) {
                    return;
                }
                NetworkExecutors.execute(new Runnable() {
                    @Override
                    public void run() {
                        MessageMeta messageMeta = store.getPendingMessage();
                        // The flag is checked again on the worker thread because SCREEN_ON and
                        // USER_PRESENT both call this method; once the first task has set the
                        // flag, a later task does not schedule a second showing. canDelayShow
                        // decides whether the pending message qualifies, and the interval comes
                        // from its model.
                        if (DelayNotifyChecker.canDelayShow(messageMeta) && !store.getDelayingPref().getValue()) {
                            try {
                                // The flag and timestamp are written before scheduling, so if
                                // scheduling throws, the flag stays set until a screen-off event
                                // clears it.
                                store.updateDelayState(System.currentTimeMillis(), Boolean.valueOf(true).booleanValue());
                                ServiceFactory.getServiceOrNull(DelayNotifyService.class).scheduleDelayNotify(messageMeta.model.delayShowInterval);
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Throwables from the handlers are swallowed, and actions other than these three are
        // ignored.
        try {
            if ("android.intent.action.SCREEN_ON".equals(action)) {
                updateScreenState(true);
                showPendingNotify(context, intent);
            } else if ("android.intent.action.USER_PRESENT".equals(action)) {
                showPendingNotify(context, intent);
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                updateScreenState(false);
                showDelayedNotify(context, intent);
            }
        } catch (Throwable th) {
        }
    }
}
