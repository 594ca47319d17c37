/*
 * Stands in for the TTUploader SDK's video result (com.ss.ttuploader), an outside upload engine
 * that can't be had: what the upload host answered for one video.
 */
package com.ss.ttuploader;

import org.json.JSONObject;

public class TTVideoInfo {
    public String mVideoId;
    public String mCoverUrl;
    public String mCoverUri;
    public String mTosKey;
    public JSONObject mLog;
    public String mObjectId;
    public String mSecretKey;
    public String mAlgorithm;
    public String mVersion;
    public String mSourceMd5;
    public String mExtra;
    public String mPlainObjectId;
    public Long mProgress = 0L;
    public Long mErrcode = 0L;
    public String mVideoMediaInfo;
    public String mEncryptionVideoTosKey;
}
