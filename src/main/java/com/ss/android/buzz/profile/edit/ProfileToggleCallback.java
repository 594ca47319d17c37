/*
 * Reports a toggle's new state and whether the user's action caused it.
 */
package com.ss.android.buzz.profile.edit;

public interface ProfileToggleCallback {
    void onToggleChanged(boolean checked, boolean userTriggered);
}
