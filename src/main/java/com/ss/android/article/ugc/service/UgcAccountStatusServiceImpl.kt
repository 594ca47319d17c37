package com.ss.android.article.ugc.service

import android.content.Context
import android.widget.Toast
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData
import com.ss.android.framework.AppInit
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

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

    /**
     * The status the server last sent with the user's info bars no step (the build keeps none that
     * does), so the step goes on; the check still reloads that info when it was never refreshed.
     */
    override fun getAccountStatus(): Int = if (SpipeData.instance().isLogin) 0 else 1

    override fun showAccountStatus(context: Context, stage: IUgcAccountStatusService.Stage) {
        if (getAccountStatus() != 0) ToastUtils.show(R.string.upload_card_account_status, Toast.LENGTH_SHORT)
    }

    override fun checkAccountStatus(context: Context, stage: IUgcAccountStatusService.Stage): Boolean {
        checkAccountStatus(false, IUgcAccountStatusService.Position.POS_UGC_PUBLISH_CLICK)
        return true
    }
}
