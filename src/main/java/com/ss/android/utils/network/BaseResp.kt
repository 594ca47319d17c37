/*
 * Generic server response envelope deserialized by Gson, with derived views for success, error
 * code and server time.
 */
package com.ss.android.utils.network

import com.google.gson.annotations.SerializedName
import com.ss.android.utils.Taggable
import com.ss.android.utils.toErrorCode
import java.io.Serializable
import kotlin.math.roundToLong

open class BaseResp<T>(
    @SerializedName("message")
    val message: String = "fail",
    @SerializedName("data")
    var data: T? = null,
    @Transient
    var exception: Exception? = null,
    @SerializedName("error_message")
    val error_message: String? = null,
    @SerializedName("permission_status")
    val permissionStatus: Int = 0,
    @SerializedName("server_time")
    val time: String? = null
) : Taggable, Serializable {

    companion object {
        const val STATUS_CODE_PERMISSION_DENIED = 403
    }

    open fun afterDeserialize() {
    }

    /**
     * Parses the time string as a float and rounds it, e.g. "1700.6" gives 1701; null when absent
     * or unparsable.
     */
    val serverTime: Long?
        get() = time?.toFloatOrNull()?.roundToLong()

    val isSuccess: Boolean
        get() = "success" == message && data != null

    /**
     * Priority is success, then no_data when the message is success but data is missing, then the
     * exception's code, then a non-empty error_message, otherwise the raw message.
     */
    val errorCode: String
        get() = if (isSuccess) {
            "success"
        } else when {
            "success" == message && data == null -> "no_data"
            null != exception -> toErrorCode(exception!!)
            null != error_message && error_message.isNotEmpty() -> error_message
            else -> message
        }
}
