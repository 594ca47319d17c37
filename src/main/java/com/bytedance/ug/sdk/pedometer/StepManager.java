/*
 * Keeps one app-wide listener on the device's step counter sensor. start registers a fresh
 * listener each time and drops the previous one. Its first reading goes once to that call's
 * StepSyncCallback, and later readings go to whichever StepListener is set at that moment.
 * isAvailable checks for the sensor through the application context, while start uses the context
 * it is given.
 */
package com.bytedance.ug.sdk.pedometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.ug.sdk.pedometer.impl.callback.StepListener;
import com.bytedance.ug.sdk.pedometer.impl.callback.StepSyncCallback;

/**
 * The device's step counter sensor (steps since boot): its first reading goes to start's
 * callback, each later one to the step listener.
 */
public class StepManager {
    private static final StepManager INSTANCE = new StepManager();

    /**
     * volatile, so the sensor callback sees a listener set from another thread.
     */
    private volatile StepListener stepListener;
    private SensorEventListener sensorListener;

    public static StepManager getInstance() {
        return INSTANCE;
    }

    private static Sensor stepSensor(SensorManager manager) {
        return manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    private static SensorManager sensorManager(Context context) {
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public boolean isAvailable() {
        return stepSensor(sensorManager(GlobalState.application)) != null;
    }

    public void setStepListener(StepListener listener) {
        stepListener = listener;
    }

    /**
     * synchronized so that two starts cannot both register listeners.
     */
    public synchronized void start(Context context, final StepSyncCallback callback) {
        SensorManager manager = sensorManager(context);
        Sensor sensor = stepSensor(manager);
        // A null context, or a device without the sensor, fails at once.
        if (sensor == null) {
            callback.onFailed();
            return;
        }
        if (sensorListener != null) {
            manager.unregisterListener(sensorListener);
        }
        sensorListener = new SensorEventListener() {
            // This flag is per listener, so each start call delivers its own first reading to its
            // own callback.
            private boolean synced;

            @Override
            public void onSensorChanged(SensorEvent event) {
                // The sensor gives a float total of steps since boot; the cast drops any fraction.
                int step = (int) event.values[0];
                if (!synced) {
                    synced = true;
                    callback.onSuccess(step);
                    return;
                }
                StepListener listener = stepListener;
                if (listener != null) {
                    listener.onStepChanged(step);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // step counts carry no accuracy
            }
        };
        // When registration is refused, the listener is cleared, so a later start has nothing to
        // unregister.
        if (!manager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            sensorListener = null;
            callback.onFailed();
        }
    }
}
