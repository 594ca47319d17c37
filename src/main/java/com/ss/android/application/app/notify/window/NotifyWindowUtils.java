package com.ss.android.application.app.notify.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.push.notify.image.api.PushCallback;
import com.bytedance.i18n.business.framework.notify.service.push.sender.PushSender;
import com.bytedance.i18n.business.framework.notify.service.push.sender.PushTagProvider;
import com.bytedance.i18n.business.framework.notify.service.push.sender.TagCallback;
import com.bytedance.i18n.service.ServiceFactory;
import com.google.gson.Gson;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.notify.NotifyManager;
import com.ss.android.application.app.notify.event.PushNotifyReporter;
import com.ss.android.application.app.notify.helper.NotifyBuilderHelper;
import com.ss.android.application.app.notify.lockscreen.AbsNotifyPopupWindowActivity;
import com.ss.android.application.app.notify.lockscreen.LockScreenHost;
import com.ss.android.application.app.notify.lockscreen.NotifyLockScreenActivity;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.model.NotifyPayload;
import com.ss.android.application.app.notify.record.NotifyRecordStore;
import com.ss.android.application.app.notify.utils.NotifyUtils;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.utils.app.AppIntentFactory;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 通知弹窗工具类
 */
public class NotifyWindowUtils {
    /**
     * Name kept as is; only declared here.
     */
    public static final String TAG = "h";

    /**
     * helper class to resolve the activity class of a float window mode.
     */
    public static class ActivityResolver {
        /**
         * Same result as resolveActivityClass.
         */
        public static Class<?> getActivityClass(int float_style) {
            return resolveActivityClass(float_style);
        }

        /**
         * gets the activity class for the mode; null for unknown modes.
         */
        public static Class<?> resolveActivityClass(int float_style) {
            // Mode 1 is the popup window and mode 2 the lock screen. Any other mode gives null,
            // which makes buildLaunchIntent return null so no window starts.
            switch (float_style) {
                case 1: {
                    return NotifyPopupWindowActivity.class;
                }
                case 2: {
                    return NotifyLockScreenActivity.class;
                }
                default: {
                    return null;
                }
            }
        }

    }

    /**
     * gets the float style from intent.
     *
     * @param intent with the float_style extra.
     * @return the style; 1 if the intent is null or has no style.
     */
    public static int getFloatWindowStyle(Intent intent) {
        // A null intent gets the same default of 1 as an intent without the extra.
        if (intent == null) {
            return 1;
        }
        // The key must match the one buildLaunchIntent writes the message's window style under.
        return intent.getIntExtra("floating_window_style", 1);
    }

    /**
     * finishes the current popup activity if its window mode differs from the message's.
     *
     * @param message model
     */
    public static void finishActivityIfModeChanged(NotificationMessage message) {
        if (message == null) {
            return;
        }
        if (NotifyManager.getInstance().getCurrentActivity() == null) {
            return;
        }
        try {
            AbsNotifyPopupWindowActivity activity = NotifyManager.getInstance().getCurrentActivity();
            // Only a window of a different mode is closed. A same-mode window is left running for
            // the new launch, and one already finishing is not finished twice.
            if (activity != null && message.floatWindowMode != activity.getFloatWindowMode() && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Throwable throwable) {
            // Failures are reported and never reach the caller.
            ErrorReporter.report(throwable);
        }


    }

    /**
     * parses the payload data from Intent extra.
     *
     * @param parseIntent intent that carries the payload extras
     * @return payload data; null if Intent is NULL or an exception occurs.
     * note: if mLinkIntent is null, caller should handle this.
     */
    public static NotifyPayload parsePayload(Intent parseIntent) {
        // A null intent or one without extras gives null. Callers must also handle a null
        // mMessageModel or mLinkIntent in a non-null result.
        if (parseIntent == null || parseIntent.getExtras() == null) {
            return null;
        }
        final NotifyPayload result = new NotifyPayload();
        try {
            final Bundle bundle = parseIntent.getExtras();
            // Keys here must match those written in buildLaunchIntent. A missing raw data string
            // makes Gson return null, leaving mMessageModel null.
            final String rawData = bundle.getString("message_model_raw_data");
            result.mMessageModel = new Gson().fromJson(rawData, NotificationMessage.class);
            result.mImageUrl = bundle.getString("notify_title_image_url");
            // If the extra is not an Intent, the cast throws and the whole parse returns null.
            result.mLinkIntent = (Intent) bundle.get("notify_link_intent");
            if (result.mLinkIntent != null) {
                // Marks the link as opened from the window. This changes the intent held by the
                // payload.
                result.mLinkIntent.putExtra("msg_from", 3);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
        return result;
    }

    /**
     * 是否应该弹窗
     *
     * @param msg msg model
     */
    public static boolean shouldShowFloatWindow(NotificationMessage msg) {
        // With lock-screen push disabled, no window is ever shown.
        final boolean enableLockscreenPush = AppSettingsManager.getInstance().isLockScreenPushEnabled();
        if (!enableLockscreenPush) {
            return false;
        }

        /* the screen was on and no popup activity is showing; do nothing */
        if (msg.wasScreenOn && NotifyManager.getInstance().getCurrentActivity() == null) {
            return false;
        }
        if (msg.shouldSkipFloatWindow()) {
            return false;
        }
        //flag为0的话不弹窗
        return msg.floatWindowMode > 0;
    }

    /**
     * plays the alert as configured in the popup window config.
     *
     * @param context context used to play the alerts.
     * @param config  the alert config of the popup window.
     */
    public static void playWindowAlerts(Context context, PopupWindowConfig config) {
        triggerAlerts(context, config);
    }

    /**
     * builds an Intent object that may be launched with {@link Context#startActivity(Intent)}
     *
     * @param message model
     * @param linkIntent    intent opened when the window is tapped.
     * @return the intent; null if the mode has no window activity or an exception occurs.
     */
    @SuppressWarnings("deprecation")
    public static Intent buildLaunchIntent(NotificationMessage message, Intent linkIntent) {
        // Either argument null gives no intent.
        if (message == null || linkIntent == null) {
            return null;
        }

        try {
            Class<?> launchActivityClass = NotifyWindowUtils.ActivityResolver.getActivityClass(message.floatWindowMode);
            if (launchActivityClass == null) {
                return null;
            }

            // Built on the application context. NEW_TASK is added because the caller's context may
            // not be an Activity.
            Intent floatIntent = new Intent(BaseApplication.getAppContext(), launchActivityClass);
            // The message travels as JSON and is read back by parsePayload. The style extra is
            // read by getFloatWindowStyle.
            floatIntent.putExtra("message_model_raw_data", new Gson().toJson(message));
            floatIntent.putExtra("notify_title_image_url", message.getImageUrl());
            floatIntent.putExtra("notify_link_intent", linkIntent);
            floatIntent.putExtra("floating_window_mode", message.floatWindowMode);
            floatIntent.putExtra("floating_window_style", message.mFloatingWindowStyle);
            floatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            floatIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            floatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return floatIntent;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * creates and shows a notify window.
     *
     * @param context  launched by which activity.
     * @param message  model of the notification.
     * @param linkIntent intent that is executed when window is tapped.
     */
    @SuppressWarnings("deprecation")
    public static void launchNotifyWindow(Context context, NotificationMessage message, Intent linkIntent) {
        // This check dereferences message, so message must be non-null even though
        // buildLaunchIntent checks for null later.
        if (!shouldShowFloatWindow(message)) {
            return;
        }

        Intent floatWindowIntent = buildLaunchIntent(message, linkIntent);
        if (floatWindowIntent == null) {
            return;
        }

        /* Finishes the current popup if it shows another window mode. */
        finishActivityIfModeChanged(message);

        // Stays false if startActivity throws. The shown event and the alerts are then skipped.
        boolean showSuccessful = false;
        try {
            context.startActivity(floatWindowIntent);
            showSuccessful = true;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        // The returned link intent is not used here.
        reportAndScheduleAlerts(context, message, linkIntent, showSuccessful);
    }

    /**
     * parses the payload from the intent and loads its image; the window is shown once the image is resolved.
     *
     * @param context host of the window, usually a {@link LockScreenHost}.
     * @param intent  intent with the payload extras.
     */
    public static void loadPayloadAndShow(Context context, Intent intent) {
        NotifyPayload payload = parsePayload(intent);
        // Without a payload, message model, context and intent, nothing is loaded or shown.
        if (payload != null && payload.mMessageModel != null && context != null && intent != null) {
            // Held weakly so a slow image load does not keep the host Activity alive.
            WeakReference<Context> contextRef = new WeakReference<>(context);
            try {
                NotificationMessage message = payload.mMessageModel;
                ServiceFactory.getService(PushSender.class)
                        .send(context, message, new PushTagProvider() {
                            @Override
                            public void getTags(TagCallback callback) {
                                onImageResolved(contextRef, payload, callback);
                            }

                            @Override
                            public List<String> tagsFor(NotificationMessage msg) {
                                // The list always has exactly one entry, the message's image URL.
                                return Arrays.asList(new String[]{msg.getImageUrl()});
                            }
                        });
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * calls image resolver callback, and shows the window.
     *
     * @param contextRef host object to callback. Note: the referred object should implement {@link
     * LockScreenHost}.
     * @param payload    payload data of the window.
     * @param callback   object that provides the resolved image.
     */
    public static void attachImageAndShow(WeakReference<Context> contextRef, final NotifyPayload payload, PushCallback callback) {
        // A null reference shows nothing.
        if (contextRef == null) {
            return;
        }

        try {
            /* 1. the host must be a live LockScreenHost */
            final Context contextGot = contextRef.get();
            // The instanceof test also rejects a host that has already been collected, since get()
            // then returns null.
            if (!(contextGot instanceof LockScreenHost)) {
                return;
            }
            // The host must also be an Activity; otherwise this cast throws and the error is
            // reported.
            if (((Activity) contextGot).isFinishing()) {
                return;
            }

            final NotificationMessage message = payload.mMessageModel;

            /* 2. Get the resolved image. */
            Bitmap bitmap = callback.getBitmap(message);
            // A message counts as having an image only if a bitmap was actually resolved, not
            // merely because it has a URL.
            message.hasImage = bitmap != null;
            // mLinkIntent must be non-null here; a null one throws and the window is not bound.
            payload.mLinkIntent.putExtra("has_image", message.hasImage);

            payload.mLinkIntent.putExtra("has_image_url", !TextUtils.isEmpty(message.smallImageUrl));

            // The notify event is reported only when the host accepts the content.
            if (!((LockScreenHost) contextGot).bindContent(payload, bitmap)) {
                return;
            }

            /* Report the notify if the host showed it. */
            PushNotifyReporter.reportUserNotify(contextGot, message);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * fires an intent and opens the link that has attached to the notification.
     *
     * @param context context for sending out intent.
     * @param payload payload data
     * note: also cancels the notification and removes its record.
     */
    @SuppressWarnings("deprecation")
    public static void openPayloadLink(Context context, NotifyPayload payload) {
        if (context == null || payload == null || payload.mMessageModel == null) {
            return;
        }

        NotificationMessage message = payload.mMessageModel;
        try {
            /* start the link intent. */
            if (payload.mLinkIntent != null) {
                // Without a link intent nothing is launched, but the notification is still
                // cancelled.
                context.startActivity(payload.mLinkIntent);
            }

            /* cancel the notification. */
            NotifyUtils.cancelNotification(message.id);
            // The record is removed by the same id as the cancelled notification. If startActivity
            // throws, both cancellation and removal are skipped.
            NotifyRecordStore.getInstance().remove(message.id);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        }
    }

    /**
     * callback function when the image of the payload is resolved.
     *
     * @param contextRef weak reference to the host, to avoid a memory leak.
     *                   the host should be a {@link LockScreenHost}.
     * @param payload    payload data of the window.
     * @param callback   object that provides the resolved image.
     */
    public static void onImageResolved(WeakReference<Context> contextRef, NotifyPayload payload, PushCallback callback) {
        // The images resolve on the IO pool; the window is shown on the main thread.
        new Handler(android.os.Looper.getMainLooper()).post(() -> attachImageAndShow(contextRef, payload, callback));
    }




    /**
     * triggers an alert including vibration/audio based on configurations.
     *
     * @param context outer context.
     * @param config  config details.
     */
    public static void triggerAlerts(Context context, PopupWindowConfig config) {

        // Only a positive count updates the badge; 0 leaves it as it is.
        if (config.badgeCount > 0) {
            AppIntentFactory.setBadgeCount(context, config.badgeCount);
        }

        if (config.vibrate) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v.hasVibrator()) {
                // Wait 0 ms, vibrate 400 ms, pause 200 ms, vibrate 400 ms, about 1000 ms in total.
                // Repeat index -1 plays it once.
                long[] patterns = new long[]{0, 400, 200, 400};
                v.vibrate(patterns, -1);
            }
        }

        if (config.led) {
            // no light alert is played
        }

        if (config.sound) {
            try {
                // Any failure here is dropped silently and not reported.
                Ringtone r = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                r.play();
            } catch (Throwable e) {
                // ringtone failures are ignored
            }
        }
    }

    /**
     * reports the shown window and schedules a delayed task for alerts.
     *
     * @param context      outer context.
     * @param message      push model
     * @param linkIntent   link intent of the window; returned as is.
     * @param eventReported whether the window activity was started.
     */
    public static Intent reportAndScheduleAlerts(Context context, NotificationMessage message, Intent linkIntent, boolean eventReported) {
        // 1. prepare args
        final PopupWindowConfig config = PopupWindowConfig.fromMessageModel(message);

        // 2. report events if needed.
        if (eventReported) {
            // Reported only when the window activity actually started.
            NotifyBuilderHelper.onWindowShown(message);

            // 3. play the alerts after a delay
            Context appContext = (context != null) ? context.getApplicationContext() : BaseApplication.getAppContext();
            Handler handler = new Handler(context.getMainLooper());
            // Alerts play on the main looper 500 ms after the launch. The config was read from the
            // message beforehand.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playWindowAlerts(appContext, config);
                }
            }, 500);
        }
        // The link intent is returned unchanged whether or not anything was reported.
        return linkIntent;
    }
}
