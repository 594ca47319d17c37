/*
 * Tracks how long a page stays in the foreground, reports app launches, and routes named events to
 * the AppLog and Facebook loggers. recordEnterPage starts timing with elapsedRealtime and triggers
 * reportAppLaunch with the pending click source. onLeavePage closes the timing, sends an
 * AppStayEvent and stores the leave moment as key_active_time in the "app_setting" preferences.
 * reportAppLaunch reads that stored moment back on the next entry to work out the time away, so it
 * only gets a nonzero value after an earlier leave. All state is static and shared process-wide,
 * and a pageStartTime of 0 means no page is being timed.
 */
package com.ss.android.framework.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.statistic.StatisticSettingsService;
import com.bytedance.i18n.business.framework.notify.service.NotificationHelper;
import com.bytedance.i18n.business.framework.notify.service.PushHandler;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EnterLaunchEvent;
import com.ss.android.framework.statistic.asyncevent.LaunchLogEvent;
import com.ss.android.framework.statistic.asyncevent.AppActiveEvent;
import com.ss.android.framework.statistic.asyncevent.AppStayEvent;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.network.threadpool.NamedThreadTask;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AppStats {
    public static final Set<String> impressionEventNames = new HashSet<>();
    /**
     * Launch source for the next recordEnterPage; that call reads it once and then puts it back to
     * "Click App".
     */
    public static String clickSource = "Click App";
    public static volatile boolean initialized;
    public static long leaveTime;
    public static long pageStartTime;

    static {
        impressionEventNames.add("group_impression");
        impressionEventNames.add("event_impression");
    }

    public static void setClickSource(String str) {
        clickSource = str;
    }

    public static synchronized void onResume(final Context context) {
    }

    public static synchronized void init(Context context) {
        // The flag is checked and set under the class lock, so FacebookEventLogger.init runs at
        // most once per process and later calls return at once.
        if (!initialized) {
            FacebookEventLogger.init(context);
            initialized = true;
        }
    }

    public static void startAppLog(Context context) {
        // Start and stop both ask AccountInfoService whether AppLog is skipped for this context,
        // so for a skipped context AppLog is neither started nor stopped here.
        if (!ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldSkipAppLog(context)) {
            AppLog.start(context);
        }
    }

    public static void stopAppLog(Context context) {
        if (!ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldSkipAppLog(context)) {
            AppLog.stop(context);
        }
    }

    public static void onLeavePage(Context context, String page) {
        // Only acts while a page is being timed; a second leave without a new enter finds
        // pageStartTime at 0 and does nothing.
        if (pageStartTime > 0) {
            leaveTime = System.currentTimeMillis();
            try {
                // Both values come from elapsedRealtime: a start of 10000 and a leave at 25500
                // give 15500 ms, sent as 15.5 seconds. A negative gap is clamped to 0.
                long startTime = SystemClock.elapsedRealtime() - pageStartTime;
                if (startTime < 0) {
                    startTime = 0;
                }

                AppStayEvent stayEvent = new AppStayEvent();
                stayEvent.mStayTime = ((double) startTime) / 1000.0d;
                stayEvent.mLeavePage = page;
                EventDispatcher.sendEventInContext(context, stayEvent);
                AppLog.getInstance(context).setPaused(true);

            } catch (Exception ignored) {
            }
            // The reset and the saved active time happen even if sending the stay event threw, so
            // the next recordEnterPage can start timing again and reportAppLaunch can see when the
            // app was left.
            pageStartTime = 0;
            SharedPreferences preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("key_active_time", System.currentTimeMillis());
            editor.apply();
        }
    }

    public static void sendEvent(String event, JSONObject params) {
        if (StringUtils.isEmpty(event))
            return;
        FacebookEventLogger.logEvent(event, params);
    }

    public static boolean isCategoryMatch(String targetCategory, String category) {
        // all_category matches every target, so logEventToChannel sends such events to both AppLog
        // and Facebook; any other category must equal the target exactly.
        if ("all_category".equals(category)) {
            return true;
        }
        return targetCategory.equals(category);
    }

    public static void logEvent(Context context, String event, JSONObject params) {
        ServiceFactory.getServiceOrNull(AccountInfoService.class).logEvent(context, event, params);
    }

    public static void recordEnterPage(final Context context, final String enterPage, final String enterFrom) {
        // This guard keeps repeated enter calls during one visit from restarting the timer or
        // reporting a second launch.
        if (pageStartTime <= 0) {
            pageStartTime = SystemClock.elapsedRealtime();

            // The source is copied before the reset below, so the launch report uses the value set
            // via setClickSource while later entries fall back to "Click App".
            final String launchBy = clickSource;
            NamedThreadTask.execute(new Runnable() {
                public void run() {
                    reportEnterPage(context, enterPage, enterFrom, launchBy);
                }
            });
            clickSource = "Click App";
        }
    }

    public static void logEventByType(String event, JSONObject params, int type) {
        if (!StringUtils.isEmpty(event)) {
            // Type 0 logs nothing and only asks AppLog to check its session when the statistic
            // settings are not ready. Type 1 goes to AccountInfoService, 3 to EventV3Logger and 2
            // to both; any other value is ignored.
            if (type == 0 && !ServiceFactory.getServiceOrNull(StatisticSettingsService.class).getSettings().isReady()) {
                AppLog.checkSession();
            }
            if (type == 1) {
                ServiceFactory.getServiceOrNull(AccountInfoService.class).logEvent(event, params);
            }
            if (type == 2) {
                ServiceFactory.getServiceOrNull(AccountInfoService.class).logEvent(event, params);
                EventV3Logger.logEvent(event, params);
            }
            if (type == 3) {
                EventV3Logger.logEvent(event, params);
            }
        }
    }

    public static void reportEnterPage(Context context, String enterPage, String enterFrom,
                                       String launchBy) {
        reportAppLaunch(context, enterPage, enterFrom, launchBy);
    }

    public static void logEventToChannel(String channel, String event, JSONObject params, int type) {
        if (isCategoryMatch("AppLog", channel)) {
            logEventByType(event, params, type);
        }
        if (isCategoryMatch("Facebook", channel)) {
            sendEvent(event, params);
        }
    }

    public static void reportAppLaunch(Context context, String enterPage, String enterFrom, String launchBy) {
        SharedPreferences preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        long timeLeftLast = preferences.getLong("key_active_time", 0L);
        long time = System.currentTimeMillis();
        // Skipped only when a leave and an active time are recorded and no time has passed since the leave
        if (!(leaveTime == 0L || timeLeftLast == 0L || time - leaveTime > 0L))
            return;

        // Time since the last leave is measured in ms and sent in seconds: a key_active_time saved
        // 90000 ms earlier gives mElapsedTime 90.0, and with nothing saved it stays 0.
        long timeElapsed = 0L;
        if (timeLeftLast != 0L) {
            timeElapsed = System.currentTimeMillis() - timeLeftLast;
        }

        AppActiveEvent appActive = new AppActiveEvent();
        appActive.mElapsedTime = ((double) timeElapsed) / 1000.0d;
        appActive.mAppLaunchBy = launchBy;
        appActive.mBadgeNumber = ServiceFactory.getServiceOrNull(PushHandler.class).getPriority();
        appActive.mEnterPage = enterPage;
        EventDispatcher.sendEventInContext(context, appActive);
        // The launch event is derived from the active event after that one is dispatched, then
        // given enterFrom. Its launch method is carried into the LaunchLogEvent, which is sent
        // with the application context.
        EnterLaunchEvent launchEvent = appActive.toLaunchEvent(new EventParamHelper(null, AppStats.class.getName()));
        launchEvent.mEnterFrom = enterFrom;
        EventDispatcher.sendEventInContext(context, launchEvent);

        LaunchLogEvent logEvent = new LaunchLogEvent();
        logEvent.setLaunchMethod(launchEvent.mLaunchMethod);
        EventDispatcher.sendEvent(logEvent);

        // After the launch events, the badge is cleared and the notification helper is initialized
        // with the entering context.
        ServiceFactory.getServiceOrNull(NotificationHelper.class).clearBadge();
        ServiceFactory.getServiceOrNull(NotificationHelper.class).initialize(context);
    }
}
