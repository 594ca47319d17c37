/*
 * Declares one callback that logs an event from a Context, a Bundle and event parameters.
 */
package com.bytedance.i18n.business.event.logger;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.framework.statistic.EventParamHelper;

public interface EventLogger {
    void logEvent(Context context, Bundle fragment, EventParamHelper eventParamHelper);
}
