/*
 * Fixed poll setting: type 1 is returned as its code, and duration is 180.
 */
package com.ss.android.notification;

public final class PollConfig implements CodeProvider {
    public final int type = 1;
    public final long duration = 3 * 60;

    @Override
    public int getCode() {
        return type;
    }
}
