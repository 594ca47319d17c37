package com.ss.android.buzz.profile.more

import java.util.concurrent.ConcurrentHashMap

/**
 * The names the viewer gave other users, by user id, as the add-name action saves them; the feed
 * shows them through UserRemarkManager.
 */
object AliasCache {
    val aliases = ConcurrentHashMap<Long, String>()
}
