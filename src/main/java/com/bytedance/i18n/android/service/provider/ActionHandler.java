package com.bytedance.i18n.android.service.provider;

import android.content.Context;

import com.ss.android.framework.statistic.EventParamHelper;

import org.json.JSONObject;

/**
 * Takes a tapped item's log_pb (its group, impression and media ids) into the event params that the
 * item's later events are sent with.
 */
public interface ActionHandler {
    void handle(Context context, JSONObject logPb, EventParamHelper helper);
}
