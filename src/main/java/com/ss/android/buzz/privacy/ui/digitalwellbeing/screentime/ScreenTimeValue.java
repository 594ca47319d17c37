/*
 * Immutable value pairing a minute count with an enabled flag. The public final fields are set
 * only by the constructor, and the getters return them as they are.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime;

public final class ScreenTimeValue {

    public final int minutes;
    public final boolean isEnabled;

    public final int getMinutes() {
        return this.minutes;
    }

    public final boolean getEnabled() {
        return this.isEnabled;
    }

    public ScreenTimeValue(int minutes, boolean isEnabled) {
        this.minutes = minutes;
        this.isEnabled = isEnabled;
    }
}
