package com.bytedance.i18n.business.opinions.service

import androidx.fragment.app.Fragment

/**
 * The tabs of a hashtag page: the feed fragment shown now.
 */
interface IHashtagTabProvider {
    fun getCurrentFragment(): Fragment?
}
