package com.ss.android.buzz.eventbus.model

/**
 * Posted when a share of the article groupId starts (isStarted) and when it ends: the pages
 * pause their playing media meanwhile.
 */
class ShareActionEvent(val groupId: String, val isStarted: Boolean)
