/*
 * Data-loader callback for the video engine that turns errors into events, forwards log JSON to
 * LogService and passes speed samples to NetworkSpeedUtil. Every other callback is empty or
 * returns null or false. The class has no fields, so any number of instances behave alike.
 */
package com.ss.android.buzz.video.engine;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.networkspeed.NetworkSpeedUtil;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.event.BuzzEventSenderKt;
import com.ss.android.buzz.video.event.LoaderErrorEvents;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.DataLoaderListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoengine.utils.a_2;

import java.util.Map;

import org.json.JSONObject;

public final class PlayerDataLoaderListener implements DataLoaderListener {
    @Override
    public void dataLoaderError(String key, int errorCodeByType, Error error) {
        // A null error still sends an event, with its code, internal code and description left
        // null; the key and the error type are passed as given.
        BuzzEventSenderKt.send((JsonAsyncEvent) new LoaderErrorEvents.LoaderErrorEvent(
            key, Integer.valueOf(errorCodeByType), error != null ? Integer.valueOf(error.code) : null, error != null ? Integer.valueOf(error.internalCode) : null, error != null ? error.description : null));
    }

    @Override
    public String authStringForFetchVideoModel(String key, Resolution resolution) {
        return null;
    }

    @Override
    public void onLoadProgress(DataLoaderHelper.DataLoaderTaskLoadProgress progress) {

    }

    @Override
    public void onTaskProgress(DataLoaderHelper.DataLoaderTaskProgressInfo progress) {

    }

    @Override
    public boolean loadLibrary(String name) {
        return false;
    }

    @Override
    public void onLogInfo(int what, String tag, JSONObject log) {
        // Entries missing a tag or a payload are skipped. Any exception from looking up or calling
        // LogService is swallowed, so logging never breaks the loader callback.
        if (log != null && tag != null) {
            try {
                ServiceFactory.getService(LogService.class).logJson(GlobalState.appContext, tag, log);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getCheckSumInfo(String key) {
        return null;
    }

    @Override
    public void onNotifyCDNLog(a_2 log) {
    }

    @Override
    public void onNotify(int type, long when, long amount, String msg) {
        // Only notification type 2 is used, passing its when and amount values to the speed
        // recorder; every other type is ignored.
        if (type == 2) {
            NetworkSpeedUtil.recordSpeed(when, amount);
        }
    }

    @Override
    public void onNotifyCDNLog(JSONObject log) {

    }

    @Override
    public void onLogInfoToMonitor(int what, String tag, JSONObject log) {

    }

    @Override
    public String apiStringForFetchVideoModel(Map<String, String> params, String key, Resolution resolution) {
        return null;
    }
}
