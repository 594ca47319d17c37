package com.bytedance.globalpayment.fe.ability.web.util

import android.net.Uri

/**
 * The page an `sslocal://` link names in its `url` parameter.
 */
object SchemeUrlResolver {
    fun resolve(uri: Uri): String? = uri.getQueryParameter("url")
}
