/*
 * Stands in for the chunk policy of the maker's downloader SDK (socialbase downloader), which can't
 * be had: how many parts a download of that length is fetched in.
 */
package com.ss.android.socialbase.downloader.downloader;

public interface h {
    int a(long contentLength);
}
