package com.bd.i18n.lib.slowboat

import com.google.gson.annotations.SerializedName

/**
 *
 * 上传图片结果
 *
 *
 */
data class UploadImageInfo(

    /**
     * encrypted image tos key
     */
    @SerializedName("mEncryptionImageTosKey")
    val mEncryptionImageTosKey: String? = null,
    @SerializedName("mImageToskey")
    val mImageToskey: String? = null,
    @SerializedName("mSecretKey")
    val mSecretKey: String? = null,
    @SerializedName("mAlgorithm")
    val mAlgorithm: String? = null,
    @SerializedName("mVersion")
    val mVersion: String? = null,
    @SerializedName("mFileIndex")
    val mFileIndex: Int? = null,
    /**
     * 进度
     */
    @SerializedName("mProgress")
    val mProgress: Long? = 0,
    @SerializedName("mErrcode")
    val mErrcode: Long? = 0,
    @SerializedName("mSourceMd5")
    val mSourceMd5: String? = null,
    @SerializedName("mExtra")
    val mExtra: String? = null,

    @SerializedName("mMetaInfo")
    val mMetaInfo: String? = null
)
