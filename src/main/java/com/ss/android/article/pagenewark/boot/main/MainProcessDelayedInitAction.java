/*
 * Runs a one-time batch of late main-process work. run posts startDelayedInit to the main handler
 * with a 7000 ms delay, and that method posts again to the main handler. There it checks the skip
 * rule and the done flag, queues a video preload reset on the low-priority pool, turns on WebView
 * debugging in debug mode, and sets the flag. Once the flag is set, every later call to
 * startDelayedInit returns at once.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.application.article.video.api.VideoPreloadManager;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.utils.ProcessUtils;

public class MainProcessDelayedInitAction extends InitTask {
    /**
     * Volatile, so a value set on the main thread is seen by callers on other threads.
     */
    public volatile static boolean delayedInitDone = false;

    public final static Object lock = new Object();

    public static void startDelayedInit(Application application) {
        // This early check only saves a post. The flag is checked again on the main thread, since
        // another post may have finished in between.
        if (delayedInitDone) {
            return;
        }
        NetworkExecutors.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ProcessUtils.INSTANCE.shouldSkipDelayedInit()) {
                    return;
                }

                if (!MainProcessDelayedInitAction.isDelayedInitDone()) {
                    // The lock covers queuing the preload and setting the flag. The preload itself
                    // runs later on another pool, outside the lock.
                    synchronized (getLock()) {
                        NetworkExecutors.executeLowPriority(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    VideoPreloadManager videoPreloadManager = ServiceFactory.getService(VideoFacadeService.class).getPlayerConfig();
                                    videoPreloadManager.pausePreload();
                                    videoPreloadManager.cancelPreload();
                                    // Pause, cancel, then resume, in that order. Any exception
                                    // from the lookup or from these calls is reported.
                                    videoPreloadManager.resumePreload();
                                } catch (Exception e) {
                                    ErrorReporter.report(e);
                                }
                            }
                        });
                        try {
                            // The call is made only from KITKAT on and only with debug true, so
                            // the value passed here is always true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && GlobalState.debug) {
                                WebView.setWebContentsDebuggingEnabled(GlobalState.debug);
                            }
                        } catch (Throwable e) {
                        }
                        setDelayedInitDone(true);
                    }
                }
            }
        });
    }

    /**
     * Returns the same value it was given.
     */
    public static boolean setDelayedInitDone(boolean flag) {
        delayedInitDone = flag;
        return flag;
    }

    @Override
    public void run() {
        Application application = GlobalState.application;
        NetworkExecutors.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startDelayedInit(application);
            }
        }, 7000L);
    }

    public static boolean isDelayedInitDone() {
        return delayedInitDone;
    }

    public static Object getLock() {
        return lock;
    }
}
