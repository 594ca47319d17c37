/*
 * Declares a single method that gives an integer code.
 */
package com.ss.android.notification;

public interface CodeProvider {
    int getCode();
}
