/*
 * Callback interface with one method, onDiwaliComplete, which takes no arguments.
 */
package com.ss.android.buzz.ug.diwali;

public interface DiwaliCallback {
    public void onDiwaliComplete();
}
