/*
 * Carries the result of a GSMA one-tap login: a success flag, plus an optional error code, user
 * info and raw SDK response, each null by default.
 */
package com.ss.android.buzz.login.gsma

import com.bytedance.sdk.account.gsma.response.GsmaLoginResponse

data class GSMAResp(
        /**
         * 是否成功。
         */
        val success: Boolean,

        /**
         * 失败时的 error code
         */
        val errorCode: Int? = null,

        /**
         * 验证成功后返回的 user info
         */
        val entity: com.bytedance.sdk.account.user.UserInfo? = null,

        /**
         * 一键登录的返回数据
         */
        val gsmaLoginResponse: GsmaLoginResponse? = null
)
