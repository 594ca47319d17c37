/*
 * Generic callback that hands one value of type T to onResult.
 */
package com.ss.android.article.ugc.ui.adapter.listener;

public interface ValueCallback2<T> {

    void onResult(T result);
}
