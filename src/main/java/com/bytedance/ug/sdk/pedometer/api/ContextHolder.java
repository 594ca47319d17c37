package com.bytedance.ug.sdk.pedometer.api;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * The pedometer's entry for pages: the step count from the device's step counter sensor, which
 * one listener at a time follows.
 */
public class ContextHolder {
    private static SensorEventListener sensorListener;
    private static volatile int stepCount;

    private static SensorManager sensorManager() {
        Application application = GlobalState.application;
        return application == null ? null : (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
    }

    private static Sensor stepSensor(SensorManager manager) {
        return manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    public static boolean isStepCountSupported() {
        return stepSensor(sensorManager()) != null;
    }

    public static int getStepCount() {
        return stepCount;
    }

    /**
     * Replaces the listener followed so far; nothing is followed on a device without the sensor.
     */
    public static synchronized void registerStepListener(final StepCallback callback) {
        unregisterStepListener();
        SensorManager manager = sensorManager();
        Sensor sensor = stepSensor(manager);
        if (sensor == null || callback == null) {
            return;
        }
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                stepCount = (int) event.values[0];
                callback.onStepChanged(stepCount);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // step counts carry no accuracy
            }
        };
        manager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static synchronized void unregisterStepListener() {
        SensorManager manager = sensorManager();
        if (sensorListener != null && manager != null) {
            manager.unregisterListener(sensorListener);
        }
        sensorListener = null;
    }
}
