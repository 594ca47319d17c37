/*
 * Declares a timer with a settable elapsed time, a key, and a range check over two longs.
 */
package com.bytedance.i18n.business.framework.legacy.service.session2;

public interface SessionTimer {
    boolean isInRange(long startTime, long endTime);

    long getElapsed();

    void setElapsed(long time);

    void setKey(String setting);
}
