/*
 * Launches a UGC flow from a topic with an activity, event parameters and launch params, and
 * reports the UGC type it handles.
 */
package com.bytedance.i18n.business.topic.general.service.ugc;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.statistic.EventParamHelper;

public interface UgcStartInTopicLauncher {
    void launch(FragmentActivity activity, EventParamHelper eventParamHelper, UgcStartInTopicParams ugcStartInTopicParams);

    int getUgcType();
}
