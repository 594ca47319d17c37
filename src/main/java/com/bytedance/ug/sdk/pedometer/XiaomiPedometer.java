/*
 * Reads today's step total from a system step content provider instead of a sensor, so it keeps no
 * baseline and getFakeStep is always 0. init checks, through reflection on a system feature class,
 * whether the provider is supported, and records a status string that isAvailable reports through
 * EventTracker. startListening begins a one-minute polling loop on a Handler that pushes each
 * queried total to the callback, and stopListening ends it by clearing the flag and the callback.
 * The query sums the _steps column over rows that end between local midnight and now.
 */
package com.bytedance.ug.sdk.pedometer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.bytedance.ug.sdk.pedometer.api.StepCallback;
import com.bytedance.ug.sdk.pedometer.impl.monitor.EventTracker;
import com.bytedance.ug.sdk.pedometer.impl.util.PedometerLog;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * 小米计步器
 *
 */
public class XiaomiPedometer implements StepProvider {
    private static final String TAG = "XiaomiPedometer";

    private Context context;
    private boolean supported = false;
    private volatile boolean listening = false;
    private volatile StepCallback stepCallback;
    /**
     * Replaced on every startListening call; a delayed poll runs only if the token it captured is
     * still current, so a restart cannot leave two loops running.
     */
    private volatile Object pollToken = new Object();

    public static final Uri STEPS_URI = Uri.parse("content://com.miui.providers.steps/item");
    /**
     * getTodaySteps reads column index 3, which is _steps in this order.
     */
    public static final String[] PROJECTION = {"_id", "_begin_time", "_end_time", "_steps"};

    private XiaomiPedometer() {
    }

    public static class XiaomiPedometerHolder {
        private static XiaomiPedometer instance = new XiaomiPedometer();

        public static XiaomiPedometer getInstance() {
            return instance;
        }
    }

    public static XiaomiPedometer getInstance() {
        return XiaomiPedometerHolder.getInstance();
    }

    /**
     * Stays "failed" until init runs; afterwards it is "success", "invoke_error" when the flag is
     * false, or the exception text.
     */
    private String supportStatus = "failed";

    @Override
    public int getFakeStep() {
        return 0;
    }

    /**
     * Any failure while loading the class or invoking the method leaves supported false and stores
     * the exception text in supportStatus.
     */
    @Override
    public void init(Context context) {
        this.context = context;

        try {
            ClassLoader xiaomiClassLoader = this.context.getClassLoader();
            Class<?> xiaomiFeatureParserClass = xiaomiClassLoader.loadClass("miui.util.FeatureParser");
            Method getBooleanMethod = xiaomiFeatureParserClass.getDeclaredMethod("getBoolean", String.class, boolean.class);
            getBooleanMethod.setAccessible(true);
            supported = (Boolean) getBooleanMethod.invoke(null, "support_steps_provider", false);
            supportStatus = supported ? "success" : "invoke_error";
        } catch (Throwable e) {
            PedometerLog.logException(TAG, ", SDK#isDeviceSupported", e);
            supportStatus = "error_xiaomi_" + e.toString();
        }
    }

    @Override
    public boolean isAvailable() {
        EventTracker.trackSupport(supported, supportStatus);
        return supported;
    }

    /**
     * A new token is created before polling, so delayed polls from any earlier loop stop when they
     * fire. new Handler() binds to the calling thread's Looper, so this must be called on a Looper
     * thread, where the callbacks then run.
     */
    @Override
    public void startListening(StepCallback callback) {
        listening = true;
        stepCallback = callback;
        pollToken = new Object();
        pollSteps();
    }

    @Override
    public void stopListening() {
        listening = false;
        stepCallback = null;
    }

    @Override
    public int getTodayWalkStep() {
        return getTodaySteps();
    }

    /**
     * Reports the current total immediately, then schedules itself again after 60000 ms; the loop
     * ends once listening is false or the token has changed.
     */
    private void pollSteps() {
        if (!listening) {
            return;
        }

        if (stepCallback != null) {
            stepCallback.onStepChanged(getTodaySteps());
        }

        final long frequency = 1 * 60 * 1000L;
        final Object token = pollToken;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (token == pollToken) {
                    pollSteps();
                }
            }
        }, frequency);
    }

    /**
     * Returns -1 when the provider is unsupported, when the query throws or when the cursor is
     * null, and 0 when no rows match. Example: rows with 120 and 300 steps give 420. Midnight is
     * taken in the default time zone, and both string bounds are inclusive.
     */
    private int getTodaySteps() {
        if (!supported) {
            return -1;
        }

        Cursor cursor = null;
        int todaySteps = -1;
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            String todayZeroTimestampMillis = String.valueOf(c.getTimeInMillis());
            String now = String.valueOf(System.currentTimeMillis());
            String[] selectionArgs = new String[]{todayZeroTimestampMillis, now};


            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver
                    .query(STEPS_URI, PROJECTION, "_end_time >= ? and _end_time <= ?", selectionArgs, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int steps = cursor.getInt(3);
                    while (cursor.moveToNext()) {
                        steps += cursor.getInt(3);
                    }
                    todaySteps = steps;
                } else {
                    todaySteps = 0;
                }
            }

        } catch (Throwable t) {
            PedometerLog.logError(TAG, t.getMessage(), t);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ignored) {
            }
        }
        return todaySteps;
    }
}
