package com.ss.android.buzz.uggather.home.update

interface UpdateActionRepository {
    /**
     * The action kept for the page key (e.g. "key_home"), or null.
     */
    fun getAction(key: String): UpdateAction?
}
