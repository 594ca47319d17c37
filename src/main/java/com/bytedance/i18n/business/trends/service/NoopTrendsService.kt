package com.bytedance.i18n.business.trends.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding

/**
 * Fallback with no trends: calls return null or a default config, or do nothing.
 */
@ServiceBinding(TrendsEntryService::class)
class NoopTrendsService: TrendsEntryService {
    override fun getConfig() = TrendsSwitchConfig()

    override fun createFragment(): Fragment? = null

    override fun attach(activity: FragmentActivity) {

    }

    override fun createPresenter(activity: FragmentActivity): TrendsSelectionStore? = null

    override fun getRouter(): TrendsActivityHook? = null
}
