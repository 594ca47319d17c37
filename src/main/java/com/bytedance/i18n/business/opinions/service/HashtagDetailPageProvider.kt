package com.bytedance.i18n.business.opinions.service

import android.app.Activity

/**
 * The hashtag detail page, as the opinions module provides it: loaded by name, so that callers
 * need not depend on that module; null when the build holds no such page.
 */
object HashtagDetailPageProvider {
    private const val DETAIL_PAGE = "com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity"

    @JvmStatic
    fun getHashtagDetailClass(): Class<out Activity>? = try {
        Class.forName(DETAIL_PAGE).asSubclass(Activity::class.java)
    } catch (e: ClassNotFoundException) {
        null
    }
}
