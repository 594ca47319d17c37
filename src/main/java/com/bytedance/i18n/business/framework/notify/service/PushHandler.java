/*
 * Contract for handling a push either as an Intent or as a uri string with a Bundle and event
 * parameters, with an int priority from getPriority.
 */
package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.framework.statistic.EventParamHelper;

public interface PushHandler {
    int getPriority();

    void handleIntent(Context context, Intent intent);

    void handleMessage(Context context, String uriString, Bundle bundle, EventParamHelper eventParamHelper);
}
