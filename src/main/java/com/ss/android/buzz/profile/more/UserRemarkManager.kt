package com.ss.android.buzz.profile.more

import java.util.concurrent.ConcurrentHashMap

/**
 * The names the viewer gave other users (remarks), by user id; a remark shows in place of the name.
 */
object UserRemarkManager {

    private val remarkNames = ConcurrentHashMap<Long, String>()

    fun getRemarkNames(): Map<Long, String> = remarkNames
}
