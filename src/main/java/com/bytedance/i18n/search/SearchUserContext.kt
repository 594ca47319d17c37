/*
 * Keeps the search bar's word in step with user context changes, bound as an IUserContext service.
 * attachActivity fetches a search bar provider through the FeatureModuleProvider service and
 * refreshes it; a locale change refreshes the same provider again. Login, user, country and
 * language events do nothing.
 */
package com.bytedance.i18n.search

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.search.settings.SearchSettingsModel
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.FeatureModuleProvider
import com.ss.android.buzz.SearchBarProvider
import com.ss.android.buzz.setting.NotificationSettings
import com.ss.android.utils.context.IUserContext
import com.ss.android.utils.context.LanguageStringModel

@ServiceBinding(IUserContext::class)
class SearchUserContext : IUserContext {
    /**
     * Stays null until attachActivity gets a non-null activity; refreshes are skipped while it is
     * null.
     */
    var searchBarPresenter: SearchBarProvider? = null

    override val priority: IUserContext.Priority
        get() = IUserContext.Priority.NORMAL

    private fun refreshSearchBarWord() {
        val showSearchBarWord = BuzzSPModel.showSearchBarWord.value
        // Refreshes only when the showSearchBarWord preference is true and the settings holder's
        // enabled flag is exactly true.
        if (showSearchBarWord && (SearchSettingsModel.settingsHolder.value as NotificationSettings).enabled == true) {
            searchBarPresenter?.refresh()
        }
    }

    override fun onLocaleChanged(locale: LanguageStringModel) {
        refreshSearchBarWord()
    }

    override fun attachActivity(activity: AppCompatActivity?) {
        if (activity != null) {
            // A null activity leaves the earlier provider in place.
            searchBarPresenter = ServiceFactory.getService(FeatureModuleProvider::class.java).getSearchBarProvider(activity)
            refreshSearchBarWord()
        }
    }

    override fun onLogin() {
    }

    override fun onUserIdChanged(userId: Long) {
    }

    override fun onCountryChanged(countryCode: String) {
    }

    override fun onLanguageChanged(preLang: String, currentLang: String) {
    }

    override fun onLogout() {
    }
}
