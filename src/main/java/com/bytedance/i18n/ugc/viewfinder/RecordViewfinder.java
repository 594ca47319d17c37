/*
 * Declares two recorder entry points, start and resume. Each takes the same inputs: a host
 * activity, record parameters, a bundle, event parameters and a source string.
 */
package com.bytedance.i18n.ugc.viewfinder;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.article.ugc.bean.UgcVERecordParams;
import com.ss.android.framework.statistic.EventParamHelper;

public interface RecordViewfinder {
    void resumeRecord(FragmentActivity fragmentActivity, UgcVERecordParams ugcVERecordParams, Bundle bundle, EventParamHelper eventParamHelper, String source);

    void startRecord(FragmentActivity fragmentActivity, UgcVERecordParams ugcVERecordParams, Bundle bundle, EventParamHelper eventParamHelper, String source);
}
