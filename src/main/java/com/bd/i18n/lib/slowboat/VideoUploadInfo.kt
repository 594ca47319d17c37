/*
 * Holds the fields returned after a video upload. Gson names match the property names, except
 * isDuplicateRes, which is read from is_duplicate_res. getVideoDuration pulls the duration out of
 * the JSON text held in mVideoMediaInfo.
 */
package com.bd.i18n.lib.slowboat

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * VideoUploadInfo 是视频上传之后的返回 Model
 */
class VideoUploadInfo @JvmOverloads constructor(

    /**
     * 视频ID
     */
    @SerializedName("mVideoId")
    val mVideoId: String? = null,
    @SerializedName("mCoverUrl")
    val mCoverUrl: String? = null,
    @SerializedName("mCoverUri")
    val mCoverUri: String? = null,
    @SerializedName("mTosKey")
    val mTosKey: String? = null,
    @SerializedName("mLog")
    val mLog: JSONObject? = null,
    @SerializedName("mObjectId")
    val mObjectId: String? = null,
    @SerializedName("mSecretKey")
    val mSecretKey: String? = null,
    @SerializedName("mAlgorithm")
    val mAlgorithm: String? = null,
    @SerializedName("mVersion")
    val mVersion: String? = null,
    @SerializedName("mSourceMd5")
    val mSourceMd5: String? = null,
    @SerializedName("mExtra")
    val mExtra: String? = null,
    @SerializedName("mPlainObjectId")
    val mPlainObjectId: String? = null,
    @SerializedName("mProgress")
    val mProgress: Long? = 0,
    @SerializedName("mErrcode")
    val mErrcode: Long? = 0,
    /**
     * 视频的meta信息
     */
    @SerializedName("mVideoMediaInfo")
    val mVideoMediaInfo: String? = null,
    @SerializedName("mEncryptionVideoTosKey")
    val mEncryptionVideoTosKey: String? = null,
    @SerializedName("is_duplicate_res")
    val isDuplicateRes: Boolean = false
) {

    /**
     * Returns null when mVideoMediaInfo is null, is not valid JSON, or has no numeric duration.
     */
    suspend fun getVideoDuration(): Double? {
        mVideoMediaInfo?.let {
            return try {
                // getDouble accepts a number or a numeric string: {"duration":12.5} gives 12.5 and
                // {"duration":"3"} gives 3.0, while a missing key throws and is caught below.
                JSONObject(it).getDouble("duration")
            } catch (e: Exception) {
                null
            }
        }
        return null
    }
}
