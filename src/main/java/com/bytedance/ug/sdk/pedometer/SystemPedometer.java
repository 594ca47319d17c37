/*
 * Keeps today's step count for the StepProvider contract by adding an estimated baseline
 * (mFakeStep) to how far a cumulative sensor count has moved past a recorded start value
 * (mTodayStartStep). init first syncs time through TimeSync; only then does initData check whether
 * the stored date has changed, load or re-estimate the baseline and start StepManager. If
 * StepManager reports success, the start value is set or restored and a 10-second timer keeps
 * rechecking for a day rollover; if it fails, the stored or estimated total is used instead. Every
 * derived value is written to PedometerStorage, so a restart on the same day resumes from the
 * saved numbers. Sensor-driven updates never lower mTodayWalkStep, and listeners receive the total
 * on the main thread.
 */
package com.bytedance.ug.sdk.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.pedometer.api.StepCallback;
import com.bytedance.ug.sdk.pedometer.impl.callback.StepListener;
import com.bytedance.ug.sdk.pedometer.impl.callback.StepSyncCallback;
import com.bytedance.ug.sdk.pedometer.impl.callback.TimeSyncCallback;
import com.bytedance.ug.sdk.pedometer.impl.monitor.EventTracker;
import com.bytedance.ug.sdk.pedometer.impl.util.DateFormatter;
import com.bytedance.ug.sdk.pedometer.impl.util.PedometerLog;
import com.bytedance.ug.sdk.pedometer.impl.util.PedometerStorage;
import com.bytedance.ug.sdk.pedometer.impl.util.StepConverter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 默认计步器
 *
 */
public class SystemPedometer implements StepProvider {
    private static final String LOG_TAG = "LuckyCatPedometerSystemPedometer";

    private Context mContext;
    /**
     * Set only in the StepManager success callback; it decides which branch checkTodayStep takes.
     */
    private volatile boolean mSensorReady = false; //标记是否初始化传感器
    /**
     * Last cumulative reading accepted by the listener; checkTodayStep uses it as the new start
     * value when a day rolls over.
     */
    private volatile int mSensorStep; //获取传感器步数,
    private volatile int mTodayWalkStep = 0; //今日走路步数
    /**
     * Sensor reading treated as today's zero, so today = sensor - start + fake; it is persisted
     * under key_today_start_step.
     */
    private int mTodayStartStep; //开机初始步数
    /**
     * Baseline fixed on the first new-day detection and persisted under key_today_fake_step, so
     * the same day keeps the same baseline across restarts.
     */
    private volatile int mFakeStep; //预估步数
    /**
     * Reference point for calculateTodayWalkStep's jump filter: readings more than 200 above it
     * are ignored.
     */
    private volatile int mLastSensorStep; // 传感器上次步数，用来校验传感器步数变化过大
    /**
     * Cached result of the latest isNewDay() call, which initFakeStep, loadTodayWalkStep and
     * initStepData read afterwards instead of asking again.
     */
    private volatile boolean isNewDay;

    private IntentFilter timeFilter;

    private TimeChangeReceiver timeReceiver;

    private Timer timer;
    private TimerTask timerTask;

    private SystemPedometer() {
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and thread-safely on the first getInstance call.
     */
    public static class SystemPedometerHolder {
        private static SystemPedometer instance = new SystemPedometer();

        public static SystemPedometer getInstance() {
            return instance;
        }
    }

    public static SystemPedometer getInstance() {
        return SystemPedometerHolder.getInstance();
    }

    @Override
    public int getFakeStep() {
        return mFakeStep;
    }

    /**
     * Creates one Timer on demand and reuses it for every later schedule call.
     */
    private Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    /**
     * Builds a fresh task on each call, because a TimerTask can be scheduled only once; the task
     * runs checkTodayStep on the timer's thread.
     */
    private TimerTask createTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkTodayStep();
            }
        };
        return timerTask;
    }

    /**
     * Returns StepConverter's estimate for the synced current time, not a sensor value;
     * checkTodayStep uses it to reset the baseline when a new day starts.
     */
    private int readStepsFromSensor() {
        return StepConverter.estimateSteps(getCurrentTime());
    }

    /**
     * Uses TimeSync's clock, which init refreshes before any date or estimate is computed.
     */
    private long getCurrentTime() {
        return TimeSync.getInstance().getCurrentTime();
    }

    @Override
    public int getTodayWalkStep() {
        return mTodayWalkStep;
    }

    /**
     * Everything beyond storage setup waits for the TimeSync callback, so init must have run
     * before startListening, which writes through mStorage.
     */
    @Override
    public void init(final Context context) {
        EventTracker.trackStep("init_start");
        PedometerLog.log(LOG_TAG, "init_start");
        mContext = context;
        mStorage = PedometerStorage.getInstance(context.getApplicationContext());
        EventTracker.trackStep("update_time_start");
        PedometerLog.log(LOG_TAG, "init_start_modify_time");
        TimeSync.getInstance().updateTime(new TimeSyncCallback() {
            @Override
            public void onTimeUpdated() {
                PedometerLog.log(LOG_TAG, "init_start_modify_time_success");
                EventTracker.trackStep("update_time_end_success");

                initData(context);
            }
        });
    }

    /**
     * Fallback used when the sensor fails: on a new day the total starts at the baseline,
     * otherwise the saved total is used, with the baseline as the default.
     */
    private void loadTodayWalkStep() {
        EventTracker.trackStep("init_step_data_no_sensor");
        if (isNewDay) {
            mTodayWalkStep = mFakeStep;
        } else {
            mTodayWalkStep = PedometerStorage.getInstance(mContext).getInt("key_today_walk_step", mFakeStep);
        }
    }

    @Override
    public boolean isAvailable() {
        return StepManager.getInstance().isAvailable();
    }

    /**
     * The wrapped listener filters sensor readings, raises the total, and posts each change to the
     * callback on the main Looper. Example: start 5000, fake 300, reading 5200 gives 5200 - 5000 +
     * 300 = 500.
     */
    @Override
    public void startListening(final StepCallback callback) {
        StepManager.getInstance().setStepListener(new StepListener() {
            // Held per listener instance, so each startListening call restarts the jump filter.
            int lastStep = 0;

            @Override
            public void onStepChanged(int step) {
                // Zero means no reading yet, so the first reading becomes the reference and is
                // never rejected.
                if (lastStep == 0) {
                    lastStep = step;
                }

                //如果两次步数差值过大，丢弃此次
                if (step - lastStep > 500) {
                    return;
                }
                lastStep = step;
                mSensorStep = step;

                int currentWalkStep = step - mTodayStartStep + mFakeStep;
                if (currentWalkStep > mTodayWalkStep) {
                    mTodayWalkStep = currentWalkStep;
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStepChanged(getTodayWalkStep());
                        }
                    }
                });
            }
        });
        // Saves the current total and then posts it once right away, so the caller sees a value
        // before any sensor change arrives.
        mStorage.putInt("key_today_walk_step", mTodayWalkStep);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStepChanged(getTodayWalkStep());
                }
            }
        });
    }

    @Override
    public void stopListening() {
        StepManager.getInstance().setStepListener(null);
    }

    /**
     * On a new day a baseline is estimated and saved; on the same day the saved one is reused,
     * defaulting to 0.
     */
    private void initFakeStep() {
        EventTracker.trackStep("init_fake_step_start");
        if (isNewDay) {
            //设置预估步数增加日期判断
            mFakeStep = StepConverter.estimateSteps(getCurrentTime());
            mStorage.putInt("key_today_fake_step", mFakeStep);
        } else {
            mFakeStep = mStorage.getInt("key_today_fake_step", 0);
        }
        PedometerLog.log(LOG_TAG, "fake step:" + mFakeStep);
        EventTracker.trackStep("init_fake_step_end");
    }

    private PedometerStorage mStorage;

    /**
     * Synchronized because the timer thread and TimeChangeReceiver both call it. When the sensor
     * is ready and a new day starts, the current reading becomes the start value, so the total
     * restarts at the new baseline before calculateTodayWalkStep applies any later movement.
     * Without the sensor, only a new day changes anything.
     */
    private synchronized void checkTodayStep() {
        isNewDay = isNewDay();
        PedometerLog.log(LOG_TAG, "checkTodayStep");
        if (mSensorReady) {//传感器就绪
            int sensorStep = mSensorStep;
            if (isNewDay) {
                mFakeStep = readStepsFromSensor();
                mTodayStartStep = sensorStep;// 记录第二天起点步数
                mTodayWalkStep = mFakeStep;
                mStorage.putInt("key_today_fake_step", mFakeStep);
                mStorage.putInt("key_today_start_step", mTodayStartStep);
            }
            calculateTodayWalkStep(sensorStep);
            mStorage.putInt("key_today_walk_step", mTodayWalkStep);
        } else {
            if (isNewDay) {
                mFakeStep = readStepsFromSensor();
                mStorage.putInt("key_today_fake_step", mFakeStep);
                mTodayWalkStep = mFakeStep;
                mStorage.putInt("key_today_walk_step", mTodayWalkStep);
            }
        }
    }

    /**
     * Compares the stored yyyy-MM-dd string with the synced date; a missing value (first run) or
     * any other date counts as new. The new date is saved on a mismatch, so a second call on the
     * same day returns false, which is why callers cache the result in the field.
     */
    private boolean isNewDay() {
        String date;
        String todayDate;
        boolean isNewDay = false;
        date = mStorage.getString("key_today_date", "");
        PedometerLog.log(LOG_TAG, "date :" + date);
        todayDate = DateFormatter.format(getCurrentTime(), "yyyy-MM-dd");
        PedometerLog.log(LOG_TAG, "current date :" + todayDate);
        if (!todayDate.equalsIgnoreCase(date)) { //第一次或者新的一天
            isNewDay = true;
            mStorage.putString("key_today_date", todayDate);
        }
        return isNewDay;
    }

    /**
     * On a new day the current reading becomes the start value, so the total begins at the
     * baseline; otherwise the saved start value is restored and corrected for a device restart.
     */
    private void initStepData(int stepCount) {
        EventTracker.trackStep("init_step_data");
        if (isNewDay) {//当前日期不是已保存日期
            PedometerLog.log(LOG_TAG, "is new_date");
            mTodayStartStep = stepCount; //第一次启动或者第二天以后第一次启动
            PedometerLog.log(LOG_TAG, "todayStartStep:" + mTodayStartStep);
            mStorage.putInt("key_today_start_step", mTodayStartStep);
        } else {
            PedometerLog.log(LOG_TAG, "is not new_date");//程序后台运行一段时间又重新启动
            mTodayStartStep = mStorage.getInt("key_today_start_step", 0);
            PedometerLog.log(LOG_TAG, "todayStartStep:" + mTodayStartStep);
            handleReboot(stepCount);
        }
        // Setting the reference to the current reading first makes the jump in the next call zero,
        // so the 200-step filter cannot skip this initial calculation.
        mLastSensorStep = stepCount;
        calculateTodayWalkStep(stepCount);
        PedometerLog.log(LOG_TAG, "todayWalkStep:" + mTodayWalkStep);
    }

    /**
     * A device restart resets the cumulative counter, so the computed total can fall below the
     * saved one; the start value is then shifted so the two match. Example: saved 3000, fake 500,
     * start 10000, reading 200 gives -9300, so start becomes 200 - 2500 = -2300 and the total
     * becomes 3000.
     */
    private void handleReboot(int stepCount) {
        int todayRecordWalkStep = mStorage.getInt("key_today_walk_step", 0);
        PedometerLog.log(LOG_TAG, "todayRecordWalkStep:" + todayRecordWalkStep);
        int todayWalkStep = (stepCount - mTodayStartStep) + mFakeStep;
        PedometerLog.log(LOG_TAG, "todayWalkStep:" + todayWalkStep);
        PedometerLog.log(LOG_TAG, "mFakeStep:" + mFakeStep);
        if (todayWalkStep < todayRecordWalkStep) {
            mTodayStartStep = stepCount - (todayRecordWalkStep - mFakeStep);
            PedometerLog.log(LOG_TAG, "reboot today start step:" + mTodayStartStep);
            mStorage.putInt("key_today_start_step", mTodayStartStep);
        }
    }

    /**
     * Readings more than 200 above mLastSensorStep are skipped without moving the reference.
     * Example: reference 1000, reading 1250 returns early and the next reading is still compared
     * with 1000. Accepted readings only ever raise the total, which is then persisted.
     */
    private void calculateTodayWalkStep(int stepCount) {
        if (stepCount - mLastSensorStep > 200) return;
        int todayWalkStep = (stepCount - mTodayStartStep) + mFakeStep;
        PedometerLog.log(LOG_TAG, "calculateTodayWalkStep:currentWalkStep" + todayWalkStep);
        if (todayWalkStep > mTodayWalkStep) {
            mTodayWalkStep = todayWalkStep;
        }
        PedometerLog.log(LOG_TAG, "calculateTodayWalkStep:mTodayWalkStep" + mTodayWalkStep);
        mLastSensorStep = stepCount;
        mStorage.putInt("key_today_walk_step", mTodayWalkStep);
    }

    private void initData(Context context) {
        EventTracker.trackStep("init_data_start");
        // The date check must come first, because initFakeStep and both StepManager callbacks read
        // the cached isNewDay.
        isNewDay = isNewDay();
        initFakeStep();

        //注册计步后，再开始执行今日计步
        StepManager.getInstance().start(context, new StepSyncCallback() {
            @Override
            public void onSuccess(int stepCount) {
                mSensorReady = true;
                //接收到传感器的变化值了再读取，此定时器变化为10s
                PedometerLog.log(LOG_TAG, "totalWalkStep:" + stepCount);
                mSensorStep = stepCount;
                initStepData(stepCount);
                // The first check comes 10 seconds after the sensor succeeds, and another follows
                // every 10 seconds; on failure no timer is scheduled.
                getTimer().schedule(createTimerTask(), 10 * 1000,
                        10 * 1000);
                EventTracker.trackSensorInit(true);
            }

            @Override
            public void onFailed() {
                mSensorReady = false;
                loadTodayWalkStep();
                EventTracker.trackSensorInit(false);
            }
        });

        // Registered whatever the sensor result, so a manual clock or timezone change re-runs the
        // day check at once instead of waiting for the timer.
        timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeReceiver = new TimeChangeReceiver();

        ReceiverRegistrar.registerReceiverSafely(context, timeReceiver, timeFilter);
        EventTracker.trackStep("init_data_end");
    }

    /**
     * Non-static inner class, so it calls the enclosing singleton's checkTodayStep; the action
     * test repeats the filter in case the receiver is delivered other intents.
     */
    public class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) ||
                    Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {

                checkTodayStep();
            }
        }
    }
}
