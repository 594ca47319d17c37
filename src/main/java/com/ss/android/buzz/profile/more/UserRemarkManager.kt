package com.ss.android.buzz.profile.more

/**
 * The names the viewer gave other users (remarks), by user id; a remark shows in place of the name.
 */
object UserRemarkManager {

    fun getRemarkNames(): Map<Long, String> = AliasCache.aliases
}
