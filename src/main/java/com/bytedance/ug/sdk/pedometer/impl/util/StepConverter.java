package com.bytedance.ug.sdk.pedometer.impl.util;

import java.util.Calendar;

/**
 * The estimate ("fake" steps) of what was walked today before the sensor was read: 5 steps a
 * minute from 7:00 until the given time, none before.
 */
public class StepConverter {
    private static final int WAKE_HOUR = 7;
    private static final int STEPS_PER_MINUTE = 5;

    public static int estimateSteps(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int minutes = (calendar.get(Calendar.HOUR_OF_DAY) - WAKE_HOUR) * 60 + calendar.get(Calendar.MINUTE);
        return minutes > 0 ? minutes * STEPS_PER_MINUTE : 0;
    }
}
