/*
 * Enum with exactly two constants, WEP and APP, and no other state.
 */
package com.ss.android.view;

public enum IconStyle {
    WEP,
    APP;

    private IconStyle() {
    }
}
