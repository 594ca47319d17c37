/*
 * Holds one mutable static long shared across the process, zero until assigned.
 */
package com.bytedance.i18n.business.framework.state;

public class FeatureClock {
    public static long lastUpdateTime;
}
