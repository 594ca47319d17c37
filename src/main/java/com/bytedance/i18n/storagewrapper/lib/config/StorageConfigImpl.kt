package com.bytedance.i18n.storagewrapper.lib.config

import android.content.Context
import com.bytedance.i18n.sdk.storage.interfaces.StorageConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.storagewrapper.lib.provider.StorageProvider
import com.ss.android.framework.AppInit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The storage clearer's config: the server's clear config (from the bound StorageProvider), and
 * the times of the last clear (maxSize) and the last usage report (minSize), kept in
 * "storage_clear" so the intervals hold across restarts. Clearing runs on the IO dispatcher.
 */
@ServiceBinding(StorageConfig::class)
class StorageConfigImpl : StorageConfig {
    private val prefs
        get() = AppInit.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    override fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO

    override fun getMaxSize(): Long = prefs.getLong(KEY_LAST_CLEAR, 0L)

    override fun getMinSize(): Long = prefs.getLong(KEY_LAST_REPORT, 0L)

    override fun setMaxSize(size: Long) {
        prefs.edit().putLong(KEY_LAST_CLEAR, size).apply()
    }

    override fun setMinSize(size: Long) {
        prefs.edit().putLong(KEY_LAST_REPORT, size).apply()
    }

    override fun getConfig(): com.bytedance.i18n.sdk.storage.config.StorageConfig =
        ServiceFactory.getService(StorageProvider::class.java).storage

    companion object {
        private const val SP_NAME = "storage_clear"
        private const val KEY_LAST_CLEAR = "last_clear_time"
        private const val KEY_LAST_REPORT = "last_report_time"
    }
}
