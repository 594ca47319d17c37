/*
 * Stands in for BaseException of the maker's downloader SDK (socialbase downloader), which can't be
 * had: why a download failed (getErrorMessage).
 */
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
