/*
 * Four boolean switches, each queried through its own method.
 */
package com.ss.android.buzz.setting;

public interface SwitchSettings {
    boolean isFirstSwitchOn();

    boolean isSecondSwitchOn();

    boolean isThirdSwitchOn();

    boolean isFourthSwitchOn();
}
