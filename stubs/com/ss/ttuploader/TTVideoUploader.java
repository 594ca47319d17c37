/*
 * Stands in for the TTUploader SDK's video uploader (com.ss.ttuploader), an outside upload engine
 * that can't be had: uploads its video to the video upload domain (TTUploadSession) and tells its
 * listener the progress, the result or the error.
 */
package com.ss.ttuploader;

import org.json.JSONObject;

public class TTVideoUploader extends TTUploadSession {
    private String path = "";
    private TTVideoUploaderListener listener;

    public void setVideoUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setPathName(String path) {
        this.path = path;
    }

    public void setListener(TTVideoUploaderListener listener) {
        this.listener = listener;
    }

    @Override
    void run() {
        TTVideoInfo info = new TTVideoInfo();
        try {
            JSONObject data = send("video", path, percent -> listener.onNotify(WHAT_PROGRESS, percent, null));
            info.mVideoId = data.getString("video_id");
            info.mTosKey = data.getString("uri");
            info.mProgress = 100L;
            info.mVideoMediaInfo = data.toString();
            listener.onNotify(WHAT_COMPLETE, 0, info);
        } catch (UploadException | org.json.JSONException e) {
            info.mErrcode = (long) (e instanceof UploadException ? ((UploadException) e).code : -400);
            info.mExtra = e.getMessage();
            listener.onNotify(WHAT_FAIL, 0, info);
        }
    }
}
