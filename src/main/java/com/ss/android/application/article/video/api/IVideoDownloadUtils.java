/*
 * Contract for video downloads keyed by URL: starting and cancelling them, showing a download
 * dialog for an article, mapping a URL to a local path, reporting a URL's download state and
 * clearing downloads.
 */
package com.ss.android.application.article.video.api;

import android.app.Activity;
import android.content.Context;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.callback.DownloadCallback;

public interface IVideoDownloadUtils {

    /**
     * The result of getDownloadStatus, which lets callers tell a partial file from a complete one.
     */
    enum FILEDOWNLOADSTATUS {
        NONE_DOWNLOAD, PARTIAL_DOWNLOAD, FULL_DOWNLOAD
    }

    void startDownload(Context context, String url, DownloadCallback callback);

    void downloadVideo(Activity activity, String url, String title, EventParamHelper eventParamHelper, VideoCoreModel.Position position);

    void cancelDownload(int id);

    String resolveLocalPath(String url);

    void showDownloadDialog(Context context, ArticleModel articleModel, DownloadCallback callback);

    IVideoDownloadUtils.FILEDOWNLOADSTATUS getDownloadStatus(String url);

    void clearDownloads();
}
