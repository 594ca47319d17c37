package com.ss.android.buzz.ug

interface RewardUpdateDialogService {
    /**
     * Shows the reward update dialog when the user has one waiting.
     */
    suspend fun tryShowDialog()
}
