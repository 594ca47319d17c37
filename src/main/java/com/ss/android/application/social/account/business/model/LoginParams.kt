/*
 * Carries the sign-in parameters from a third-party platform and flattens them into key/value
 * pairs for a request.
 */
package com.ss.android.application.social.account.business.model

import android.util.Pair

class LoginParams(
        val accessToken: String?,
        val accessTokenSecret: String?,
        val code: String?,
        val expiresIn: String?,
        val platform: String,
        val platformAppId: Int,
        val scene: String?
) {

    /**
     * Null optional fields are left out, while platform and platform_app_id are always sent; with
     * only code set, the result is code, platform, platform_app_id in that order.
     */
    fun toPairs(): List<Pair<String, String>> {
        val ret = mutableListOf<Pair<String, String>>()

        accessToken?.also { ret.add(Pair("access_token", it)) }
        accessTokenSecret?.also { ret.add(Pair("access_token_secret", it)) }
        code?.also { ret.add(Pair("code", it)) }
        expiresIn?.also { ret.add(Pair("expires_in", it)) }
        ret.add(Pair("platform", platform))
        ret.add(Pair("platform_app_id", platformAppId.toString()))
        scene?.also { ret.add(Pair("scene", it)) }

        return ret
    }
}
