/*
 * Stands in for the caller's own download listener of the maker's downloader SDK (socialbase
 * downloader), which can't be had; it hears the same steps as y.
 */
package com.ss.android.socialbase.downloader.c;

public interface w extends y {
}
