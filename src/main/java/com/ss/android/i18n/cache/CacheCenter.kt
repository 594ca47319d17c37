package com.ss.android.i18n.cache

import android.content.Context
import com.ss.android.framework.AppInit

/**
 * The per-user cache: data cached for one user is kept under that user's id, so a login as
 * someone else does not see it. When disabled, nothing is cached.
 */
class CacheCenter private constructor() {
    @Volatile
    var enable = true

    @Volatile
    var userId: String? = null
        private set

    /**
     * Records the user the cache now belongs to; the id survives restarts.
     */
    fun saveUserId(id: String) {
        userId = id
        AppInit.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_USER_ID, id)
            .apply()
    }

    companion object {
        const val PREFS_NAME = "cache_center"
        const val KEY_USER_ID = "user_id"

        private val INSTANCE = CacheCenter()

        @JvmStatic
        fun getInstance(): CacheCenter = INSTANCE
    }
}
