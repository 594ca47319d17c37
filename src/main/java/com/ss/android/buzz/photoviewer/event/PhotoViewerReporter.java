/*
 * Contract for reporting that a photo viewer opened or closed. Each call carries a context and
 * event parameters.
 */
package com.ss.android.buzz.photoviewer.event;

import android.content.Context;

import com.ss.android.framework.statistic.EventParamHelper;

public interface PhotoViewerReporter {
    void reportOpen(Context context, EventParamHelper paramHelper);
    void reportClose(Context context, EventParamHelper paramHelper);
}
