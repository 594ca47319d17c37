/*
 * Stands in for the TTUploader SDK's image result (com.ss.ttuploader), an outside upload engine
 * that can't be had: what the upload host answered for one picture.
 */
package com.ss.ttuploader;

public class TTImageInfo {
    public String mEncryptionImageTosKey;
    public String mImageToskey;
    public String mSecretKey;
    public String mAlgorithm;
    public String mVersion;
    public Integer mFileIndex;
    public Long mProgress = 0L;
    public Long mErrcode = 0L;
    public String mSourceMd5;
    public String mExtra;
    public String mMetaInfo;
}
