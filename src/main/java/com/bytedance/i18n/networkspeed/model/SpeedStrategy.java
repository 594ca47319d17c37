package com.bytedance.i18n.networkspeed.model;

/**
 * How the current speed is worked out from the samples (the server's calculate_strategy): their
 * plain average, or an average weighted by the configured sample weights, newest first.
 */
public enum SpeedStrategy {
    AVERAGE(0),
    WEIGHTED_AVERAGE(1);

    private final int value;

    SpeedStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value is the plain average.
     */
    public static SpeedStrategy fromValue(int value) {
        for (SpeedStrategy strategy : values()) {
            if (strategy.value == value) {
                return strategy;
            }
        }
        return AVERAGE;
    }
}
