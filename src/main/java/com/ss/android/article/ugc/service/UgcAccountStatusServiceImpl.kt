package com.ss.android.article.ugc.service

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData
import com.ss.android.framework.AppInit

/**
 * The account status comes with the logged-in user's info: a check reloads that info when asked
 * to, or when it was never refreshed in this process. A logged-out user has nothing to check.
 */
@ServiceBinding(IUgcAccountStatusService::class)
class UgcAccountStatusServiceImpl : IUgcAccountStatusService {
    override fun checkAccountStatus(forceRefresh: Boolean, position: IUgcAccountStatusService.Position) {
        val spipeData = SpipeData.instance()
        if (!spipeData.isLogin) return
        if (forceRefresh || spipeData.lastRefreshTime == 0L) {
            spipeData.refreshUserInfo(AppInit.sApplication)
        }
    }
}
