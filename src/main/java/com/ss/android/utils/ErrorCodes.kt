package com.ss.android.utils

import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

/**
 * The code a failed request is reported under: the server's own error code when it answered, else
 * the kind of failure (the exception's class name, e.g. "SocketTimeoutException").
 */
fun toErrorCode(exception: Exception): String = when (exception) {
    is ServerRespException -> exception.errorCode
    is ForbiddenException -> "permission_status_${exception.permissionStatus}"
    else -> exception.javaClass.simpleName
}
