/*
 * Shows a rating hint as an overlay window on top of a target store app. showWithStore creates the
 * window manager, popup view, window params and TopActivityDetector once. On every call it starts
 * a detection thread whose callbacks post MSG_SHOW, delayed 2 s and stamped with the post time, or
 * MSG_HIDE to the main-looper StateHandler, which owns the add and remove state. A delayed
 * runnable stops detection after getAutoHideDelay milliseconds. Subclasses change the view, window
 * params, store package, stats and timing by overriding the factory and flag methods.
 */
package com.ss.android.application.app.alert.rate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import com.bytedance.i18n.foundation.activity.ActivityStack;
import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.network.threadpool.NamedThreadTask;

import java.util.List;

/**
 * 评分提醒管理类, 提供显示评分tip的接口, 控制显示时机, 点击等
 * 目标应用(默认GooglePlay)出现在前台2秒之后显示评分tip
 * 4秒后无交互关闭tip
 */
public class RatePopupController {
    public static final String TAG = "e";
    /**
     * One event object is shared by every path that ends the hint: its interrupted field is set to
     * "0" on show, "1" on touch and "2" on landscape, and it is sent once per hide when
     * isStatEnabled is true.
     */
    public final AppEventDefs.RateLayerShowEvent statEvent = new AppEventDefs.RateLayerShowEvent();
    /**
     * Bound to the main looper, so window add and remove and every state change run on the UI
     * thread, whichever thread the detector reports from.
     */
    public Handler handler = new StateHandler(this, Looper.getMainLooper());

    public RatePopupView popupView;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    public TopActivityDetector detector;

    private void sendStatEventIfEnabled() {
        if (isStatEnabled()) {
            EventDispatcher.sendEventInContext(
                    BaseApplication.getInstance(), statEvent);
        }
    }

    // lets StateHandler trigger the private stat event
    public static void sendStatEvent(RatePopupController controller) {
        controller.sendStatEventIfEnabled();
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.flags = 17040280;
        // MATCH_PARENT in both directions makes the overlay cover the whole screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // From API 26 on the overlay type is used; earlier versions take the TYPE_TOAST branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // A transparent format lets the parts of the window the view does not draw show the app
        // underneath.
        params.format = PixelFormat.TRANSPARENT;
        return params;
    }

    public RatePopupView createPopupView(Context context) {
        return new RateHandHintView(context);
    }

    public void show(Context context) {
        showWithStore(context, "com.android.vending");
    }

    public void showWithStore(
            Context context,
            String targetPackage) {

        // Setup runs only on the first call; later calls reuse the same view, params and detector
        // but restart detection with a new listener.
        if (windowManager == null) {
            // The application context lets the overlay and its services outlive the activity that
            // asked for the hint.
            Context appContext = context.getApplicationContext();
            windowManager = (WindowManager) appContext
                    .getSystemService(Context.WINDOW_SERVICE);
            popupView = createPopupView(appContext);
            popupView.setOnLayoutChangeListener(new RatePopupView.LayoutChangeListener() {
                @Override
                public void onLaidOut(RatePopupView layout) {
                    // Wider than tall is treated as landscape; for example, a 1920x1080 layout
                    // posts an immediate hide.
                    if (layout.getWidth() > layout.getHeight()) {
                        // in landscape mode, dismiss directly.
                        statEvent.interrupted = "2";
                        handler.sendMessage(handler.obtainMessage(StateHandler.MSG_HIDE));
                    }
                }

                @Override
                public void onDismiss() {
                    handler.sendMessage(handler.obtainMessage(StateHandler.MSG_HIDE));
                }
            });
            layoutParams = createLayoutParams();
            detector = new TopActivityDetector(appContext, targetPackage);
        }
        // The 100 ms interval is used only by the polling loop on releases before Lollipop.
        detector.startDetecting(100, new TopActivityDetector.TopChangeListener() {
            @Override
            public void onTopAppChanged(boolean isTarget) {
                if (isTarget) {
                    // The message carries its post time, so StateHandler drops the show if a hide
                    // was handled during the 2 s wait, for example when the store was left again.
                    handler.sendMessageDelayed(handler.obtainMessage(
                                    StateHandler.MSG_SHOW, System.currentTimeMillis()),
                            2000);
                } else {
                    handler.sendMessage(handler.obtainMessage(StateHandler.MSG_HIDE));
                }
            }
        });

        // Detection stops after getAutoHideDelay milliseconds (4000 by default) whether or not the
        // hint was ever shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detector.stopTask();
            }
        }, getAutoHideDelay());
    }

    public boolean isStatEnabled() {
        return true;
    }

    /**
     * When true, StateHandler queues a hide 4 s after the popup is added.
     */
    public boolean shouldAutoHide() {
        return true;
    }

    /**
     * Milliseconds after showWithStore until the detector is stopped.
     */
    public int getAutoHideDelay() {
        return 4000;
    }

    /**
     * Reports to a listener whether the target package is in front. Before Lollipop it polls the
     * top running task on a background thread. From Lollipop it registers application lifecycle
     * callbacks instead: a pause of one of this app's activities is reported as the target being
     * on top, and a resume is reported as not.
     */
    public static class TopActivityDetector {
        public final ActivityManager activityManager;
        public DetectTask task;
        public final String appPackage;
        public String targetPackage;

        public class DetectTask implements Runnable {

            /**
             * Volatile because stop() is called from the main thread while run() loops on the
             * detection thread.
             */
            public volatile boolean stopped;
            public int intervalMs;
            public TopChangeListener listener;
            /**
             * The last state reported; the polling loop calls the listener only when the match
             * flips, for example from false to true when the store comes to the front.
             */
            public boolean lastMatched;

            public DetectTask(int intervalMs, TopChangeListener listener) {
                this.intervalMs = intervalMs;
                this.listener = listener;
                this.lifecycleCallbacks = new LifecycleCallbacks();
            }

            public void stop() {
                stopped = true;
                // Clearing the listener as well keeps lifecycle callbacks that are still
                // registered from reporting after a stop.
                listener = null;
            }

            public LifecycleCallbacks lifecycleCallbacks;

            public class LifecycleCallbacks extends ActivityStack.LifecycleCallbacks {
                private LifecycleCallbacks() {}

                @Override
                public void onActivityPaused(Activity activity) {
                    super.onActivityPaused(activity);
                    if (!stopped && listener != null) {
                        // Any pause of this app's activity is reported as the target being on top,
                        // without checking which package took the foreground.
                        listener.onTopAppChanged(true);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    // The callbacks unregister themselves on the first resume, so each task
                    // reports one round trip at most and the resume then posts a hide.
                    unregister(BaseApplication.getInstance());
                    if (!stopped && listener != null) {
                        listener.onTopAppChanged(false);
                    }
                }
            }

            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    while (!stopped) {
                        final List<ActivityManager.RunningTaskInfo> tasks =
                                activityManager.getRunningTasks(1);
                        final ActivityManager.RunningTaskInfo runningTask =
                                tasks.get(0);

                        if (runningTask != null) {
                            final String topPackage =
                                    runningTask.topActivity.getPackageName();
                            // The stopped flag is checked again after the task query because
                            // stop() may have run meanwhile; the listener fires only when the
                            // match result differs from lastMatched.
                            if (!stopped &&
                                    targetPackage.equals(topPackage)
                                            != lastMatched) {
                                lastMatched = !lastMatched;
                                // A local copy is used because stop() on another thread can null
                                // the field between the check and the call.
                                final TopChangeListener currentListener = listener;
                                if (currentListener != null) {
                                    currentListener.onTopAppChanged(lastMatched);
                                }
                            }
                        }

                        // The loop ends within about one interval after stop() sets the flag.
                        SystemClock.sleep(intervalMs);
                    }
                } else {
                    if (!stopped && listener != null) {
                        // On these releases the callbacks replace polling, so the thread registers
                        // them and then ends.
                        lifecycleCallbacks.register(BaseApplication.getInstance());
                    }
                }
            }
        }

        /**
         * Stops and forgets the current task; a second call does nothing.
         */
        public void stopTask() {
            if (task != null) {
                task.stop();
                task = null;
            }
        }

        public TopActivityDetector(Context context, String targetPackage) {
            this.targetPackage = targetPackage;
            this.appPackage = context.getPackageName();
            activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
        }

        /**
         * Any previous task is stopped first, so only the newest listener receives reports; each
         * call starts a new thread.
         */
        public void startDetecting(int interval, TopChangeListener listener) {
            stopTask();
            task = new DetectTask(interval, listener);
            new NamedThreadTask(
                    task, "detect_top_act", false)
                    .start();
        }

        public interface TopChangeListener {
            void onTopAppChanged(boolean isTarget);
        }
    }
}
