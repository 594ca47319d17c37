package com.ss.android.utils

/**
 * A failure named by its error type (e.g. "get_auth_fail"), with what the server answered or why.
 */
class CustomErrorException(val errorType: String, val errorMessage: String) : Exception("$errorType: $errorMessage")
