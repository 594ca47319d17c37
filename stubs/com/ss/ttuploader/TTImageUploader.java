/*
 * Stands in for the TTUploader SDK's image uploader (com.ss.ttuploader), an outside upload engine
 * that can't be had: uploads its pictures one by one to the image upload domain (TTUploadSession)
 * and tells its listener each one's progress, result or error.
 */
package com.ss.ttuploader;

import org.json.JSONObject;

public class TTImageUploader extends TTUploadSession {
    private String[] paths = new String[0];
    private TTImageUploaderListener listener;

    public void setImageUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setFilePath(int count, String[] paths) {
        this.paths = java.util.Arrays.copyOf(paths, count);
    }

    public void setListener(TTImageUploaderListener listener) {
        this.listener = listener;
    }

    @Override
    void run() {
        for (int index = 0; index < paths.length && !isStopped(); index++) {
            TTImageInfo info = new TTImageInfo();
            info.mFileIndex = index;
            try {
                JSONObject data = send("image", paths[index], percent -> listener.onNotify(WHAT_PROGRESS, percent, null));
                info.mImageToskey = data.getString("uri");
                info.mProgress = 100L;
                info.mMetaInfo = data.toString();
                listener.onNotify(WHAT_COMPLETE, index, info);
            } catch (UploadException | org.json.JSONException e) {
                info.mErrcode = (long) (e instanceof UploadException ? ((UploadException) e).code : -400);
                info.mExtra = e.getMessage();
                listener.onNotify(WHAT_FAIL, index, info);
                return;
            }
        }
    }
}
