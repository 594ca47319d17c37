package com.ss.android.buzz.login.register

import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.gsma.GSMAResp

/**
 * Stands in for the sign-in providers' SDKs (Google, Facebook, Twitter... sign-in, and the
 * operator's GSMA Mobile Connect one-tap check): none is on this device, so no provider answers,
 * no platform token is had, and every platform sign-in or bind fails with NO_PROVIDER.
 */
object NoPlatformSignIn {
    const val NO_PROVIDER = -1

    fun isOperatorLoginAvailable(): Boolean = false

    fun signIn(platform: String) =
        SignInAnswer(success = false, errorCode = NO_PROVIDER, message = "Sign-in with $platform is not available on this device")

    fun verifyPhone(phoneNum: PhoneNum) = GSMAResp(success = false, errorCode = NO_PROVIDER)
}
