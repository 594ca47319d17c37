package com.ss.android.article.ugc.depend.impl

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ae
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.ugc.UgcSettingsSource
import com.ss.android.article.ugc.depend.UgcAccountSource
import com.ss.android.article.ugc.depend.UgcApiConfig
import com.ss.android.article.ugc.depend.UgcAppInfo
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.depend.UgcDispatchers
import com.ss.android.article.ugc.depend.UgcLogger
import com.ss.android.article.ugc.depend.UgcUploadCDN
import com.ss.android.article.ugc.depend.UgcUploadConfig
import com.ss.android.article.ugc.upload.listeners.UgcUploadManager
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.networkenhance.executor.AppExecutors
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ba

class UgcDependenciesImpl : UgcDependencies {

    override val appInfo: UgcAppInfo = AppInfoImpl()

    /**
     * Captured at construction, so AppInit.sApplication must already be set when this class is
     * instantiated.
     */
    override val context: Context = AppInit.sApplication

    override val uploadCdn: UgcUploadCDN = UgcUploadCDN.SG

    /**
     * Mutable; stays 0 until something assigns it.
     */
    override var syncTime: Long = 0L

    override val uploadConfig: UgcUploadConfig = VideoConfig()

    override val dispatchers: UgcDispatchers = DispatchersImpl()

    override val executorProvider: AppExecutors = ExecutorsImpl()

    /**
     * Looked up once, when this object is constructed, not on each access; the same holds for
     * settings and uploadManager.
     */
    override val logger: UgcLogger = ServiceFactory.getService(UgcLogger::class.java)

    override val accountSource: UgcAccountSource = AccountSourceImpl()

    override val settings = ServiceFactory.getService(UgcApiConfig::class.java)

    override val uploadManager = ServiceFactory.getService(UgcUploadManager::class.java)

    override val appManager: UgcSettingsSource = UgcSettings()

    private class AppInfoImpl : UgcAppInfo {

        // Fixed constants, not read from the installed package.
        override val versionCode: Int = 29

        override val versionName: String = "7.7.7.29"

        override val sdkVersionCode: Int = 29

        override val sdkVersionName: String = "7.7.7.29"

        override val appId = "YOUR_APP_ID"

    }

    private class DispatchersImpl : UgcDispatchers {

        override val mainContext: CoroutineContext = ba.b()

        override val defaultContext: CoroutineContext = ba.a()

        override val ioContext: CoroutineContext = ba.c()

        override val unconfinedContext: CoroutineContext = ba.a()

    }

    private class ExecutorsImpl : AppExecutors {

        override val ioExecutor: Executor = ThreadPools.getInstance().getExecutor() as Executor

        private val uploadExecutor: Executor = ThreadPools.getInstance().getExecutor() as Executor

        override val networkExecutor: Executor = NetworkExecutor()

    }

    private class AccountSourceImpl : UgcAccountSource {

        /**
         * A new logged-out snapshot is built on each read: isLogin is false and every string field
         * is empty.
         */
        override val accountInfo: UgcAccountSource.UgcAccountInfo
            get() = UgcAccountSource.UgcAccountInfo(
                false,
                "",
                "",
                "",
                "",
                ""
            )

        override val accountInfoLiveData: LiveData<UgcAccountSource.UgcAccountInfo>
            get() = ae()
    }
}
