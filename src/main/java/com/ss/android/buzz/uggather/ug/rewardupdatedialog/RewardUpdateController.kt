package com.ss.android.buzz.uggather.ug.rewardupdatedialog

interface RewardUpdateController {
    /**
     * Suspending calls (the Kotlin interface its compiled Java form, with the continuation, was
     * decompiled from).
     */
    suspend fun saveShownState(isLogIn: Boolean): Boolean

    suspend fun fetchDialogText(): String?

    val isShown: Boolean

    fun release()
}
