package com.ss.android.application.service.share

/**
 * The extra a share of an item (an article, a topic) carries after its link.
 */
interface ShareExtraService {
    fun getShareExtra(groupId: Long): String
}
