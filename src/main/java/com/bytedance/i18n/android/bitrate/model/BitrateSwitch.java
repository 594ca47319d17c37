/*
 * Holds a feature flag and a bitrate index that starts at 0.
 */
package com.bytedance.i18n.android.bitrate.model;

public class BitrateSwitch {
    public int bitrateIndex;
    public boolean enabled;

    public BitrateSwitch(boolean enabled) {
        this.enabled = enabled;
    }
}
