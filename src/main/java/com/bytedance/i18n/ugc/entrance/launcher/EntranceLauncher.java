/*
 * Declares two ways to start an entrance flow from a context, trace parameters, event parameters
 * and an initial bundle, plus a shared holder singleton.
 */
package com.bytedance.i18n.ugc.entrance.launcher;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.article.ugc.bean.UgcTraceParams;
import com.ss.android.framework.statistic.EventParamHelper;

public interface EntranceLauncher {

    /**
     * Interface fields are implicitly static and final, so every implementation sees this one
     * holder instance.
     */
    LauncherHolder HOLDER = LauncherHolder.INSTANCE;

    void launchSilently(Context context, UgcTraceParams traceParams, EventParamHelper pageHelper,
                        Bundle initialBundle);


    /**
     * Takes the same four arguments as launchSilently.
     */
    void launch(Context context, UgcTraceParams traceParams, EventParamHelper pageHelper, Bundle initialBundle);


    public final static class LauncherHolder {

        /**
         * Created once when the holder class initializes; the holder has no other members.
         */
        public final static LauncherHolder INSTANCE = new LauncherHolder();
    }
}
