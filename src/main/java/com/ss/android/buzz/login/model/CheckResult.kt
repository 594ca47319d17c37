package com.ss.android.buzz.login.model

/**
 * The server's check of a profile save: success, else its reason for each refused field.
 */
class CheckResult(val isSuccess: Boolean, private val messages: Messages?) {
    class Messages(val avatar: String?, val name: String?)

    fun messages(): Messages? = messages
}
