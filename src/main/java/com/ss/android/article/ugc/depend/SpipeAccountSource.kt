/*
 * Builds the UGC account snapshot from SpipeData and the device id, and keeps a LiveData of it
 * current; the LiveData is set up only on its first read, which posts the current snapshot and
 * registers a SpipeData listener that posts a fresh one after each sign-in result.
 */
package com.ss.android.article.ugc.depend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.common.applog.AppLog

/**
 * The signed-in account as SpipeData holds it; the live data follows each sign-in result.
 */
class SpipeAccountSource : UgcAccountSource {
    /**
     * Built anew on every read and never cached; null strings become empty, and userId and heloId
     * both take the same SpipeData user id.
     */
    override val accountInfo: UgcAccountSource.UgcAccountInfo
        get() {
            val spipe = SpipeData.instance()
            return UgcAccountSource.UgcAccountInfo(
                isLogin = spipe.isLogin,
                name = spipe.name.orEmpty(),
                avatarUrl = spipe.avatarUrl.orEmpty(),
                deviceId = AppLog.getDeviceId().orEmpty(),
                userId = spipe.userId.toString(),
                heloId = spipe.userId.toString()
            )
        }

    private val liveData = MutableLiveData<UgcAccountSource.UgcAccountInfo>()

    override val accountInfoLiveData: LiveData<UgcAccountSource.UgcAccountInfo> by lazy {
        // postValue lets the first read come from any thread; the value reaches observers later,
        // on the main thread.
        liveData.postValue(accountInfo)
        SpipeData.instance().addAccountListener(AuthResultListener { _, _, _ -> liveData.postValue(accountInfo) })
        liveData
    }
}
