/*
 * Stands in for the listener base class of the maker's downloader SDK (socialbase downloader), which
 * can't be had: a listener that hears every step and leaves each to its subclass.
 */
package com.ss.android.socialbase.downloader.c;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class b_2 implements y {
    @Override
    public void c(DownloadInfo info) {
    }

    @Override
    public void e(DownloadInfo info) {
    }

    @Override
    public void a(DownloadInfo info, BaseException exception) {
    }
}
