/*
 * Copies the current SpipeData login's dislike, avatar, name and token into the receiving
 * AccountInfo and returns that same object.
 */
package com.ss.android.buzz.switchaccount.db

import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.switchaccount.AccountInfo

fun AccountInfo.build(): AccountInfo {
    dislike = SpipeData.instance().getDislike()
    // A null or empty avatar URL falls back to the default avatar URL.
    avatar = if (SpipeData.instance().getAvatarUrl().isNullOrEmpty()) {
        SpipeData.instance().getDefaultAvatarUrl()
    } else {
        SpipeData.instance().getAvatarUrl()
    }
    name = SpipeData.instance().getUserName()
    token = SpipeData.instance().getToken()
    return this
}
