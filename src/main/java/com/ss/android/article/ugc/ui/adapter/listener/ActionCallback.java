/*
 * Callback with a single method, onDone, that takes no arguments and returns nothing.
 */
package com.ss.android.article.ugc.ui.adapter.listener;

public interface ActionCallback {

    void onDone();
}
