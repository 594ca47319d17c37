/*
 * Stands in for the download listener of the maker's downloader SDK (socialbase downloader), which
 * can't be had: c hears progress, e the finished download, a a failed one.
 */
package com.ss.android.socialbase.downloader.c;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface y {
    void c(DownloadInfo info);

    void e(DownloadInfo info);

    void a(DownloadInfo info, BaseException exception);
}
