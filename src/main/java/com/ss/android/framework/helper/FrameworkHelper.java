package com.ss.android.framework.helper;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo;
import com.ss.android.framework.statistic.EventParamHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * Sends a page's packed impressions (one payload per impression group) to the server, with the
 * page's event params.
 */
public interface FrameworkHelper {
    void reportImpressionList(Context context, List<? extends PayloadInfo> list, EventParamHelper helper);

    void reportImpressionJson(Context context, JSONObject json, EventParamHelper helper);
}
