package com.ss.android.buzz.uggather.home.update

/**
 * Hands out the update actions kept by key, as UpdateActionRepository does.
 */
interface UpdateActionService {
    fun createAction(key: String): UpdateAction?

    fun findAction(key: String): UpdateAction?
}
