package com.ss.android.application.app.alert;

/**
 * Tells whether an alert's custom_style is drawn by the custom alert builder.
 */
public interface CustomStyleChecker {
    boolean isSupported(int customStyle);
}
