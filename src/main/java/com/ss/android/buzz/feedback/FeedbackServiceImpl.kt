/*
 * Implements FeedbackService in two ways. It builds the FAQ URL from the configured host, and it
 * shows a service-satisfaction dialog when a layer's rule names the requested position. The rule
 * is read and parsed on the IO pool, then the dialog type is chosen from the layer id on the main
 * thread.
 */
package com.ss.android.buzz.feedback

import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonSyntaxException
import com.ss.android.application.app.feedback.FeedbackService
import com.ss.android.application.app.feedback.config.ServiceFeedbackConfig
import com.ss.android.buzz.feedback.servicesatisfy.BuzzOnceServiceDialogFragment
import com.ss.android.buzz.feedback.servicesatisfy.BuzzServiceSatisfyDialogFragment
import com.ss.android.buzz.feedback.servicesatisfy.BuzzTotalServiceDialogFragment
import com.ss.android.domain.settings.DomainSettings
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(FeedbackService::class)
class FeedbackServiceImpl : FeedbackService {
    /**
     * Reflects whatever host DomainSettings returns at call time.
     */
    override fun getFeedbackAboutUrl(): String = "https://" + ServiceFactory.getService(DomainSettings::class.java).getHost() + "/hybrid/faq/homepage"

    suspend fun loadLayerConfig(layerType: Int): ServiceFeedbackConfig? {
        return withContext(ThreadPools.io()) {
            LayerConfigManager.findRuleByLayerId(layerType)?.let {
                // The rule's value is turned into a string and parsed as JSON. Malformed JSON is
                // reported and, like a missing rule, yields null.
                try {
                    return@withContext GsonProvider.get().fromJson(it.value.toString(), ServiceFeedbackConfig::class.java)
                } catch (e: JsonSyntaxException){
                    ErrorReporter.report(e)
                }
            }
            null
        }
    }

    override fun showServiceSatisfyDialog(layerType: Int, position: String) {
        // Launched in GlobalScope, so the work is not cancelled along with any screen; the main
        // dispatcher lets the dialog be shown directly.
        GlobalScope.launch(ThreadPools.main()) {
            val serviceFeedbackConfig =
                loadLayerConfig(layerType)
            // A null config never matches the non-null position, so a missing or unparseable rule
            // shows nothing.
            if (position != serviceFeedbackConfig?.position) {
                return@launch
            }
            var fragment: BuzzServiceSatisfyDialogFragment? = null
            // 269: single service survey, 270: overall app survey
            when (layerType) {
                269 -> fragment =
                    BuzzOnceServiceDialogFragment()
                270 -> fragment = BuzzTotalServiceDialogFragment()
            }
            // Layer types other than 269 and 270 leave the fragment null, so nothing is shown.
            if (fragment != null) {
                ApplicationHolder.show(fragment.layerItem)
            }
        }
    }

}
