/*
 * Connects trends to the user context lifecycle, where only attachActivity does any work. It
 * passes a non-null activity first to the bound TrendsEntryService's router, then to that
 * service's attach. Login, logout, user id, locale, session and extra changes are all ignored.
 */
package com.bytedance.i18n.business.trends.service

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.appinfo.AppInfo
import com.ss.android.utils.context.IUserContext
import com.ss.android.utils.context.LanguageStringModel

@ServiceBinding(IUserContext::class)
class TrendsUserContext: IUserContext{
    override val priority: IUserContext.Priority
        get() = IUserContext.Priority.NORMAL

    override fun onLogin() {
    }

    override fun onUserIdChanged(userId: Long) {
    }

    override fun onLocaleChanged(locale: LanguageStringModel) {

    }

    fun onSessionChanged(sessionId: String?) {
    }

    fun onExtraChanged(key: String?, value: String?) {
    }

    override fun attachActivity(activity: AppCompatActivity?) {
        // Nothing happens for a null activity or when the app id is "1124"; a null router is
        // skipped and attach still runs.
        if(activity != null && ServiceFactory.getService(AppInfo::class.java).getAppId() != "1124") {
            ServiceFactory.getService(TrendsEntryService::class.java).getRouter()?.attachActivity(activity)
            ServiceFactory.getService(TrendsEntryService::class.java).attach(activity)
        }
    }

    override fun onLogout() {
    }
}
