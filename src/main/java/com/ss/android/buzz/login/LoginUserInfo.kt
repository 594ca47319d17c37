/*
 * Gson model of a logged-in user. It is separate from the smaller CaptchaRepository.LoginUserInfo
 * that profile updates send. Every constructor parameter has a default: zero, null, or an empty
 * string for localCache, which @Transient keeps out of serialization.
 */
package com.ss.android.buzz.login

import com.google.gson.annotations.SerializedName
import com.ss.android.application.social.model.ConnectItem

/** 登录用户信息 */
class LoginUserInfo(
        /** 用户id */
    @SerializedName("user_id")
    val userID: Long = 0,

        /** 用户id字符串 */
    @SerializedName("user_id_str")
    val userIdStr: String? = null,

        /** 用户昵称 */
    @SerializedName("name")
    val name: String? = null,

        /** 自定义昵称 */
    @SerializedName("screen_name")
    val screenName: String? = null,

        /** 用户的手机号码 */
    @SerializedName("mobile")
    val mobile: String? = null,

        /** 是否是新用户 */
    @SerializedName("new_user")
    val newUser: Int = 0,

        /** 用户个人介绍 */
    @SerializedName("description")
    val description: String? = null,

        /** 用户头像 */
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,

        /** 错误码 */
    @SerializedName("error_code")
    val errorCode: String? = null,

    @SerializedName("search_id")
    val search_id: String? = null,

        /** 第三方账号关联信息 */
    @SerializedName("connects")
    val connects: List<ConnectItem>? = null,

        /** 用户头像周边背景图 */
    @SerializedName("pendant")
    val pendant: String? = null,

    @Transient
    val localCache: String? = ""
) {
    /**
     * Expiry is read from the name field. A name of exactly "session_expired" gives true, while
     * null or any other name gives false.
     */
    fun isSessionExpired() = "session_expired" == name
}
