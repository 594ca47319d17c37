/*
 * Declares where the UGC code reads the current account's details: as a snapshot through
 * accountInfo, or as LiveData that can be observed for updates.
 */
package com.ss.android.article.ugc.depend

import androidx.lifecycle.LiveData

interface UgcAccountSource {
    val accountInfo: UgcAccountInfo
    val accountInfoLiveData: LiveData<UgcAccountInfo>

    data class UgcAccountInfo(
        val isLogin: Boolean,
        val name: String,
        val avatarUrl: String,
        val deviceId: String,
        val userId: String,
        val heloId: String
    )
}
