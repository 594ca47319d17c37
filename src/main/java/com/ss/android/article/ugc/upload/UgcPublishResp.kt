package com.ss.android.article.ugc.upload

import com.google.gson.annotations.SerializedName
import com.ss.android.utils.network.ServerRespException

/**
 * What the server answers to a post (/ugc/post_images, /ugc/post_vote, /ugc/post_video): the new
 * post's group id; or, made by [fromError], the reason the post failed.
 */
class UgcPublishResp(
    @SerializedName("group_id")
    val groupId: Long = 0L
) {
    /** The server's log id of the request (its X-Tt-Logid header), when it sent one. */
    var logId: String? = null

    @Transient
    var error: Throwable? = null

    val isSuccess: Boolean
        get() = error == null && groupId > 0L

    /** The failure's message (the server's, when it refused the post); null on success. */
    val message: String?
        get() = error?.message

    /** [groupId] under the server's name. */
    val group_id: Long
        get() = groupId

    /**
     * "success", the server's error code when it refused the post, else the failure's class name.
     */
    fun errorCode(): String {
        val e = error ?: return if (isSuccess) "success" else "no_group_id"
        return (e as? ServerRespException)?.errorCode ?: e.javaClass.simpleName
    }

    override fun toString(): String = "UgcPublishResp(groupId=$groupId, logId=$logId, error=$error)"

    companion object {
        @JvmStatic
        fun fromError(e: Throwable): UgcPublishResp = UgcPublishResp().apply { error = e }
    }
}
