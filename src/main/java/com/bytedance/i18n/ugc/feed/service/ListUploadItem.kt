package com.bytedance.i18n.ugc.feed.service

import id.co.quavinia.R

/**
 * Both time bounds and tags are nullable, each independent of the others.
 */
class ListUploadItem(
    type: UploadType,
    val startTime: Long?,
    val endTime: Long?,
    val tags: List<String>?
) : BaseUploadItem(type, R.string.apn)
