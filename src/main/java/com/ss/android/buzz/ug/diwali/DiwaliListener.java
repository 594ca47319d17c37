/*
 * Listener interface with one method, onDiwaliEvent, which takes no arguments and returns nothing.
 */
package com.ss.android.buzz.ug.diwali;

public interface DiwaliListener {
    void onDiwaliEvent();
}
