/*
 * Sets up the experiment SDK and keeps its config current. The constructor registers two
 * listeners: an auth-result listener and a locale Idc change listener, and both call
 * ExperimentManager.refresh. initialize must run for the SDK to be configured. It passes the
 * endpoint, a fallback provider that supplies nothing, a Gson deserializer, an exposure callback
 * and a fetcher. The exposure callback writes the exposed version into abVersion, which getName
 * returns, and also hands it to AppLog. The idc field is shared between the two listeners.
 */
package com.ss.android.buzz

import android.app.Application
import com.bytedance.common.utility.NetworkClient
import com.bytedance.experiment.ConfigFetcher
import com.bytedance.experiment.ExperimentDelegate
import com.bytedance.experiment.ExperimentManager
import com.bytedance.experiment.ExposureCallback
import com.bytedance.experiment.SettingsProvider
import com.bytedance.experiment.ValueDeserializer
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.ChangeListener
import com.bytedance.i18n.session.Idc
import com.bytedance.i18n.session.FeatureGate.LocaleUtils
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.common.applog.AppLog
import com.ss.android.app.IAppContextProvider
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.GsonProvider
import java.lang.reflect.Type

@ServiceBinding(AppInitializer::class)
class AbTestManager : AppInitializer {

    /**
     * Stays null until the exposure callback fires, so getName returns an empty string before any
     * exposure.
     */
    private var abVersion: String? = null
    private val gson = GsonProvider.get()
    /**
     * The last Idc seen. It is null until an auth result arrives or a locale change is reported.
     */
    private var idc: Idc? = null

    init {
        SpipeData.getInstance().addAuthResultListener(object : AuthResultListener {
            override fun onAuthResult(success: Boolean, code: Int, info: LoginInfo?) {
                val application = ServiceFactory.loadFirst(IAppContextProvider::class.java).context
                // Runs after every auth result, whether it succeeded or failed. It re-resolves the
                // Idc from the application context and then refreshes experiments.
                idc = LocaleUtils.resolveIdc(application)
                ExperimentManager.refresh()
            }
        })
        LocaleUtils.addChangeListener(object : ChangeListener {
            override fun onChanged(previousIdc: Idc, newIdc: Idc) {
                // Refreshes only when the Idc actually differs from the stored one. Because idc
                // starts as null, the first change reported always triggers a refresh.
                if (idc != newIdc) {
                    idc = newIdc
                    ExperimentManager.refresh()
                }
            }
        })
    }

    override fun getName(): String = abVersion ?: ""

    override fun initialize(application: Application) {
        // The enabled flag is set before ExperimentManager.init, so it is already in place when
        // the SDK starts.
        ExperimentDelegate.setEnabled(GlobalState.experimentFlag)
        ExperimentManager.init(application, URL, false, AbTestFallbackProvider(),
            object : ValueDeserializer {
                override fun <T> deserialize(value: String?, type: Type?): T = gson.fromJson<T>(value, type)
            },
            object : ExposureCallback {
                override fun onExposed(value: String?) {
                    abVersion = value
                    AppLog.setAbSDKVersion(value)
                }
            }, AbTestUrlBuilder()
        )
    }

    companion object {

        private const val URL = "https://abtest.example/common"
    }

    class AbTestFallbackProvider : SettingsProvider {
        /**
         * Always returns null and ignores defValue, so the SDK gets no local fallback for any key.
         */
        override fun <T> getSetting(key: String?, tClass: Type, defValue: T): T? = null

    }


    class AbTestUrlBuilder : ConfigFetcher {
        override fun fetch(url: String?): String? {
            return try {
                // Common app-log parameters are appended to the URL before the GET. Any exception
                // is reported and turned into a null response.
                NetworkClient.getDefault().get(AppLog.addCommonParams(url, true))
            } catch (e: Exception) {
                ErrorReporter.report(e)
                null
            }
        }
    }
}
