/*
 * Stands in for the TT video engine's data loader listener (com.ss.ttvideoengine), an outside
 * video player engine that can't be had: the app's listener hears the loader's errors, logs and
 * speed notices through it.
 */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoengine.utils.a_2;

import org.json.JSONObject;

import java.util.Map;

public interface DataLoaderListener {
    void dataLoaderError(String key, int errorType, Error error);

    String authStringForFetchVideoModel(String key, Resolution resolution);

    void onLoadProgress(DataLoaderHelper.DataLoaderTaskLoadProgress progress);

    void onTaskProgress(DataLoaderHelper.DataLoaderTaskProgressInfo progress);

    boolean loadLibrary(String name);

    void onLogInfo(int what, String tag, JSONObject log);

    String getCheckSumInfo(String key);

    void onNotifyCDNLog(a_2 log);

    void onNotify(int type, long when, long amount, String msg);

    void onNotifyCDNLog(JSONObject log);

    void onLogInfoToMonitor(int what, String tag, JSONObject log);

    String apiStringForFetchVideoModel(Map<String, String> params, String key, Resolution resolution);
}
