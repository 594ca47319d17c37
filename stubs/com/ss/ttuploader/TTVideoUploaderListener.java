/*
 * Stands in for the TTUploader SDK's video listener (com.ss.ttuploader), an outside upload engine
 * that can't be had: what 1 progress (parameter in percent), 2 failure, 3 completion.
 */
package com.ss.ttuploader;

public interface TTVideoUploaderListener {
    void onNotify(int what, long parameter, TTVideoInfo info);
}
