/*
 * Process-wide slot for the current RedPacketCopy. It is a public static field, read and written
 * through the singleton's getter and setter, and null until set.
 */
package com.ss.android.buzz.polaris.model;

public final class PolarisRedPacketHolder {
    public static final PolarisRedPacketHolder instance = new PolarisRedPacketHolder();

    public static RedPacketCopy copy;

    public final RedPacketCopy getCopy() {
        return copy;
    }

    public final void setCopy(RedPacketCopy value) {
        copy = value;
    }
}
