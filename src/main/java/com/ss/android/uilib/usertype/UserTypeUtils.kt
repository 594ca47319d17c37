package com.ss.android.uilib.usertype

import com.ss.android.buzz.UserAuthorInfo
import com.ss.android.buzz.parseUserAuthorInfo

/**
 * A user's verification, as the user's auth info JSON gives it.
 */
object UserTypeUtils {
    @JvmStatic
    fun parseAuthorInfo(authInfo: String?): UserAuthorInfo? = parseUserAuthorInfo(authInfo)
}
