/*
 * Follows every activity's lifecycle to detect when the app goes to the background and comes back.
 * A pause posts a delayed MSG_PAGE_PAUSED message through mHandler, and a resume within
 * PAUSE_DELAY_MS removes it. Only a pause with no following resume inside 800 ms reaches
 * reportPageEnter, which notifies StateNotifier and BuzzSessionService. mPageReported links the
 * two paths: the first resume after a background report sends an AppEnterEvent and notifies
 * StateNotifier, and later resumes do not. Activities that AccountInfoService says to ignore skip
 * most of this handling.
 */
package com.ss.android.article.pagenewark.boot.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.i18n.business.framework.state.ActivityCallback;
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.config.ConfigService;
import com.bytedance.i18n.business.framework.legacy.service.tracking.ActivityWatcher;
import com.bytedance.i18n.foundation.activity.ActivityStack.LifecycleCallbacks;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.core.tracking.ActivitySessionTracker;
import com.ss.android.application.app.core.tracking.ActivityUsageTracker;
import com.ss.android.application.app.core.util.slardar.alog.ALog2;
import com.ss.android.article.pagenewark.boot.lego.LegoBootInitializer;
import com.ss.android.buzz.service.BuzzSessionService;
import com.ss.android.framework.handler.CallbackHandler;
import com.ss.android.framework.page.StateNotifier;
import com.ss.android.common.applog.AppLog;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.PageEvents;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.utils.ErrorReporter;
import com.ss.release.ActivityReleaser;

/**
 * 全局 Activity 生命周期的整理，App 级别一些数据的状态切换
 */
public class ActivityLifecycleTracker extends LifecycleCallbacks implements CallbackHandler.Callback {
    /**
     * Goes up on each resume that is not ignored and is not lowered anywhere here.
     */
    public int mResumedActivityCount;
    public final int MSG_PAGE_PAUSED = 100;
    public final long PAUSE_DELAY_MS = 800;
    public Handler mHandler = new CallbackHandler(this);
    /**
     * Keyed by the activity's hashCode as a string: a resume stores its elapsedRealtime and a
     * pause removes it.
     */
    public androidx.collection.ArrayMap<String, Long> mResumeTimestamps = new androidx.collection.ArrayMap<>();
    /**
     * Starts true, so the very first resume counts as a return from background and sends an
     * AppEnterEvent.
     */
    public boolean mPageReported = true;
    /**
     * Set on pause and cleared on resume; reportPageEnter checks it so that a report does not fire
     * once the app is in the foreground.
     */
    public boolean mAppInBackground = true;
    /**
     * The elapsedRealtime of the resume that ended the last background period; reportPageEnter
     * clears it to 0.
     */
    public long mResumeElapsedMs = 0;

    @Override
    public void handleMessage(Message msg) {
        // The message's obj carries the simple class name of the paused activity, or "" for a null
        // activity.
        if (msg.what != MSG_PAGE_PAUSED) {
            return;
        }
        reportPageEnter((String) msg.obj);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldIgnore(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldIgnore(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        super.onActivitySaveInstanceState(activity, outState);
        ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldIgnore(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        // Ignored activities are neither released nor detached from the ActivityWatcher.
        if (ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldIgnore(activity)) {
            return;
        }

        ActivityReleaser.release(activity);
        ServiceFactory.getServiceOrNull(ActivityWatcher.class).detach(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        if (ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldIgnore(activity)) {
            return;
        }

        AppSettingsManager.getInstance().onActivityStart(activity);

        // Marks the app as background tentatively. When the next activity resumes within the 800
        // ms delay, removeMessages cancels the report, so switching between screens sends no
        // background event.
        mAppInBackground = true;
        Message pageLeave = mHandler.obtainMessage(MSG_PAGE_PAUSED);
        pageLeave.obj = activity != null ? activity.getClass().getSimpleName() : "";
        mHandler.sendMessageDelayed(pageLeave, PAUSE_DELAY_MS);

        if (activity != null) {
            try {
                String key = String.valueOf(activity.hashCode());
                mResumeTimestamps.remove(key);
            } catch (Exception ignored) {
            }
        }

        try {
            ServiceFactory.getServiceOrNull(AccountInfoService.class).onPause(activity);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    // Runs when no activity was resumed within the pause delay.
    private void reportPageEnter(String pageName) {
        // Two pauses without a resume in between post two messages. The first reports and sets
        // mPageReported, and the second returns here.
        if (mPageReported || !mAppInBackground) {
            return;
        }

        mPageReported = true;

        StateNotifier.getInstance().setEnabled(true, pageName, "");
        long resumeElapsedMs = mResumeElapsedMs;
        mResumeElapsedMs = 0;

        ServiceFactory.getService(BuzzSessionService.class).onAppBackground();
    }

    @Override
    public void onActivityResumed(Activity activity) {

        super.onActivityResumed(activity);

        if (ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldIgnore(activity)) {
            return;
        }

        ++mResumedActivityCount;
        mHandler.removeMessages(MSG_PAGE_PAUSED);
        mAppInBackground = false;
        // reported records whether the previous period ended in a background report. Clearing the
        // flag lets the next background period be reported again.
        boolean reported = mPageReported;
        mPageReported = false;

        if (reported) {
            String pageName = activity != null ? activity.getClass().getSimpleName() : "";
            // A missing enter_from extra becomes "" before it is passed to StateNotifier.
            String stringExtra = activity != null ? activity.getIntent().getStringExtra("enter_from") : "";

            StateNotifier.getInstance().setEnabled(false, pageName, stringExtra != null ? stringExtra : "");

            mResumeElapsedMs = SystemClock.elapsedRealtime();

            PageEvents.AppEnterEvent appEnterEvent = new PageEvents.AppEnterEvent();
            appEnterEvent.mEnterPage = pageName;
            EventDispatcher.sendEventInContext(activity, appEnterEvent);
        }
        if (activity != null) {
            try {
                String key = String.valueOf(activity.hashCode());
                mResumeTimestamps.put(key, SystemClock.elapsedRealtime());
            } catch (Exception ignored) {
            }
        }
        ActivityUsageTracker.track(activity);

        LegoBootInitializer.INSTANCE.initMainProcessDelayed();
        AppSettingsManager.getInstance().onActivityVisible(activity);
        ActivitySessionTracker.update();

        // Passport resume, config init and the AppLog flush are posted to the NetworkExecutors
        // handler instead of running inline in the resume callback.
        NetworkExecutors.getThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                ALog2.info("Passport", "AppData.onActivityResumeCanDelay() -> postRunnable");
                SpipeData.getInstance().onResume(activity);
                ServiceFactory.getServiceOrNull(ConfigService.class).init(activity);
                AppLog.getInstance(activity).flush(false);
            }
        });

        // Failures from onResume are dropped without a report, whereas onPause failures go to
        // ErrorReporter.
        try {
            ServiceFactory.getServiceOrNull(AccountInfoService.class).onResume(activity);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        // Ignored activities get neither onActivityReady nor handleCreated.
        if (ServiceFactory.getServiceOrNull(AccountInfoService.class).shouldIgnore(activity)) {
            return;
        }

        ServiceFactory.getServiceOrNull(ActivityCallback.class).onActivityReady(activity);
        ServiceFactory.getServiceOrNull(AccountInfoService.class).handleCreated(activity);
    }
}
