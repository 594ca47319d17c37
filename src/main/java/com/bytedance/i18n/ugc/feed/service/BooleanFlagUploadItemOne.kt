package com.bytedance.i18n.ugc.feed.service

import id.co.quavinia.R

/**
 * Item carrying an on/off flag; the class fixes its title resource.
 */
class BooleanFlagUploadItemOne(type: UploadType, val enabled: Boolean) : BaseUploadItem(type, R.string.ale) {
    /** The flag as the upload card reads it: the account may post again. */
    fun isAccountNormal(): Boolean = enabled
}
