package com.ss.android.application.social.account.business.view.email

/**
 * Email and password input together with the result of the last request.
 */
data class EmailLoginModel(
    val emailAddress: String,
    val password: String,
    val resultCode: Int = 0,
    val errorCode: EmailErrorCode? = null,
    val errorMsg: String? = null) {

    /**
     * Empty companion, so extensions can be declared on EmailLoginModel.Companion.
     */
    companion object
}
