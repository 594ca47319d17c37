package com.ss.android.buzz.ug.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import kotlin.m;

public interface DownloadLauncher {

    /**
     * Starts a download of link; the callback receives a DownloadInfo.
     */
    void startDownload(
            String link,
            Context context,
            String name,
            String downloadPath,
            String md5,
            kotlin.jvm.a.b_2<? super DownloadInfo, m> callback
    );

}
