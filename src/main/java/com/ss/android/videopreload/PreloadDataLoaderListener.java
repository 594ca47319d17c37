/*
 * Wraps an optional DataLoaderListener and forwards every callback to it. Callbacks that return a
 * value give null or false when no delegate is set. onTaskProgress is the only callback with its
 * own work. For task type 2 it looks up the preload item for the task key in PreloadTaskManager,
 * updates its status, priority, end time and position, and notifies that item's own listener. It
 * then passes the same progress info to the shared delegate.
 */
package com.ss.android.videopreload;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.videopreload.model.PreloadItem;
import com.ss.android.videopreload.model.PreloadStatus;
import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.DataLoaderListener;
import com.ss.ttvideoengine.Resolution;

import java.util.Map;

import org.json.JSONObject;

public final class PreloadDataLoaderListener implements DataLoaderListener {

    /**
     * May be null; every method checks it before forwarding, so a wrapper built with null still
     * does the preload bookkeeping in onTaskProgress.
     */
    public final DataLoaderListener delegate;

    public PreloadDataLoaderListener(DataLoaderListener dataLoaderListener) {
        delegate = dataLoaderListener;
    }

    @Override
    public void onNotifyCDNLog(com.ss.ttvideoengine.utils.a_2 cdnLog) {
        if (delegate != null) {
            delegate.onNotifyCDNLog(cdnLog);
        }
    }

    @Override
    public String getCheckSumInfo(String key) {
        if (delegate != null) {
            return delegate.getCheckSumInfo(key);
        }
        return null;
    }

    @Override
    public boolean loadLibrary(String name) {
        if (delegate != null) {
            return delegate.loadLibrary(name);
        }
        return false;
    }

    @Override
    public void onLoadProgress(DataLoaderHelper.DataLoaderTaskLoadProgress dataLoaderTaskLoadProgress) {
        if (delegate != null) {
            delegate.onLoadProgress(dataLoaderTaskLoadProgress);
        }
    }

    @Override
    public void onNotifyCDNLog(JSONObject log) {
        if (delegate != null) {
            delegate.onNotifyCDNLog(log);
        }
    }

    @Override
    public void onLogInfoToMonitor(int what, String tag, JSONObject log) {
        if (delegate != null) {
            delegate.onLogInfoToMonitor(what, tag, log);
        }
    }

    @Override
    public void onTaskProgress(DataLoaderHelper.DataLoaderTaskProgressInfo dataLoaderTaskProgressInfo) {
        // Null progress info skips the bookkeeping but is still handed to the delegate below; task
        // types other than 2 are only forwarded.
        if (dataLoaderTaskProgressInfo != null && dataLoaderTaskProgressInfo.mTaskType == 2) {
            boolean debug = GlobalState.debug;
            // Items are found by the task key; a key with no registered item is ignored here.
            PreloadItem preloadItem = PreloadTaskManager.INSTANCE.getPreloadItem(dataLoaderTaskProgressInfo.mKey);
            if (preloadItem != null) {
                // A cache that reaches the media size marks the item FINISHED. For example,
                // mMediaSize 800000 with mCacheSizeFromZero 800000 finishes, while 300000 leaves
                // it SUCCESS and raises its priority by one, so each partial report adds another
                // one.
                if (dataLoaderTaskProgressInfo.mMediaSize == dataLoaderTaskProgressInfo.mCacheSizeFromZero) {
                    preloadItem.setStatus(PreloadStatus.FINISHED);
                } else {
                    preloadItem.setStatus(PreloadStatus.SUCCESS);
                    preloadItem.setPriority(preloadItem.getPriority() + 1);
                }
                // End time and position are overwritten on every report, so position always holds
                // the latest mCacheSizeFromZero.
                preloadItem.setEndTimeStamp(System.currentTimeMillis());
                preloadItem.setPosition(dataLoaderTaskProgressInfo.mCacheSizeFromZero);
                // The item's own listener hears the progress before the wrapped delegate does, and
                // only when the item was found.
                DataLoaderListener loaderListener = preloadItem.getLoaderListener();
                if (loaderListener != null) {
                    loaderListener.onTaskProgress(dataLoaderTaskProgressInfo);
                }
            }
        }
        if (delegate != null) {
            delegate.onTaskProgress(dataLoaderTaskProgressInfo);
        }
    }

    @Override
    public String authStringForFetchVideoModel(String key, Resolution resolution) {
        if (delegate != null) {
            return delegate.authStringForFetchVideoModel(key, resolution);
        }
        return null;
    }

    @Override
    public void dataLoaderError(String key, int errorType, com.ss.ttvideoengine.utils.Error error) {
        if (delegate != null) {
            delegate.dataLoaderError(key, errorType, error);
        }
    }

    @Override
    public void onLogInfo(int what, String tag, JSONObject log) {
        if (delegate != null) {
            delegate.onLogInfo(what, tag, log);
        }
    }

    @Override
    public String apiStringForFetchVideoModel(Map<String, String> params, String key, Resolution resolution) {
        if (delegate != null) {
            return delegate.apiStringForFetchVideoModel(params, key, resolution);
        }
        return null;
    }

    @Override
    public void onNotify(int type, long when, long amount, String msg) {
        if (delegate != null) {
            delegate.onNotify(type, when, amount, msg);
        }
    }
}
