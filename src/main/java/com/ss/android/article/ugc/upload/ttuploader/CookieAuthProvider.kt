/*
 * Provides the cookie string for UrlConstants.COOKIE_URL as the upload path value. It returns null
 * when that URL is empty, when no cookie is stored, or when the lookup fails.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.network.utils.CookieUtils

@ServiceBinding(UploadPathProvider::class)
class CookieAuthProvider : UploadPathProvider {

    override fun getUploadPath(context: Context): String? {
        val url: String = UrlConstants.COOKIE_URL
        if (!TextUtils.isEmpty(url)) {
            // Any Throwable from the cookie manager is swallowed and treated as no cookies.
            val cookies: String? = try {
                CookieUtils.getCookieManager().getCookie(url)
            } catch (e: Throwable) {
                null
            }
            if (!TextUtils.isEmpty(cookies)) {
                return cookies
            }
        }
        return null
    }
}
