package com.ss.android.buzz.login.register

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.gsma.GSMAResp

/**
 * Stands in for the sign-in service: the maker's account SDK talking to its account server (SMS
 * codes, phone/operator sign-in, Google/Facebook sign-in). There is no account server here, so no
 * code is sent and every sign-in, bind and unbind fails with NO_SERVER; the user stays not signed in.
 */
@ServiceBinding(SignInApi::class)
class NoSignInApi : SignInApi {
    override fun isOperatorLoginAvailable(): Boolean = false

    override suspend fun sendCode(phoneNum: PhoneNum, type: Int, voice: Boolean) = fail()

    override suspend fun loginWithSmsCode(phoneNum: PhoneNum, code: String, birthday: Long?) = fail()

    override suspend fun loginWithPlatform(platform: String) = fail()

    override suspend fun bindPlatform(platform: String) = fail()

    override suspend fun unbindPlatform(platform: String) = fail()

    override suspend fun bindMobile(mobile: String, code: String) = fail()

    override suspend fun changeMobile(mobile: String, code: String, captcha: String?) = fail()

    override suspend fun verifyCode(code: String, type: Int, needTicket: Boolean) = fail()

    override suspend fun checkPhone() = fail()

    override suspend fun verifyPhone(phoneNum: PhoneNum) = GSMAResp(success = false, errorCode = NO_SERVER)

    override suspend fun continueWithSmsCodeKey(smsCodeKey: String?, birthday: Long?) =
        GSMAResp(success = false, errorCode = NO_SERVER)

    private fun fail() = SignInAnswer(success = false, errorCode = NO_SERVER, message = MESSAGE)

    companion object {
        const val NO_SERVER = -1
        const val MESSAGE = "Sign-in is not available: no account server"
    }
}
