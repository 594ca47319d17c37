/*
 * Declares one operation that starts a download from a link. It takes a Context, a name, a
 * download path and an md5 string, plus a Kotlin Function1 callback that accepts DownloadInfo.
 */
package com.ss.android.buzz.ug.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DownloadLauncher {

    void startDownload(
            String link,
            Context context,
            String name,
            String downloadPath,
            String md5,
            Function1<? super DownloadInfo, Unit> callback
    );

}
