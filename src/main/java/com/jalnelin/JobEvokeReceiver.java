/*
 * Broadcast receiver that asks the CacheWorkManager service to run its cache work for every
 * received intent; neither the context nor the intent contents are used.
 */
package com.jalnelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.i18n.business.framework.push.service.CacheWorkManager;
import com.bytedance.i18n.service.ServiceFactory;

public class JobEvokeReceiver extends BroadcastReceiver {
    public static final String TAG = "JobEvokeReceiver";

    private void runCacheWork(Context context) {
        ServiceFactory.getServiceOrNull(CacheWorkManager.class).runCacheWork();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        runCacheWork(context);
    }
}
