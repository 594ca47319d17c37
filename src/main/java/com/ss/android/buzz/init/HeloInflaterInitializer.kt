/*
 * Registers an ActivityFeatureHook through ServiceBinding that sets up HeloInflaterManager.
 * onEnterWithContext passes it the low-device flag, an x2c flag, the inflate mode, the app's
 * inflater config and a theme chosen by the big-text setting, and only then initializes its view
 * cache with the given context. onEnter just submits a no-op task to NetworkExecutors.
 */
package com.ss.android.buzz.init

import android.app.Activity
import android.content.Context
import android.view.HeloInflaterManager
import com.bytedance.i18n.business.framework.state.ActivityFeatureHook
import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.config.AppConfig
import com.ss.android.buzz.setting.textviewsettings.TextViewSettingsHelper
import com.ss.android.network.threadpool.NetworkExecutors
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import id.co.quavinia.R

@ServiceBinding(ActivityFeatureHook::class)
class HeloInflaterInitializer : ActivityFeatureHook {
    override fun onEnter() {
        NetworkExecutors.execute(EmptyRunnable)
    }

    override fun getHostActivity(): Activity {
        return AppSettingsManager.getInstance().currentActivity
    }

    override fun onEnterWithContext(context: Context) {
        // The x2c flag is true only when the publish config's inflate type equals "x2c_inflate".
        HeloInflaterManager.initConfig(
            GlobalState.IS_LOW_DEVICE, // is low device
            ServiceFactory.getService(PublishConfig::class.java).getInflateType() == "x2c_inflate", // is x2c inflate enabled
            ServiceFactory.getService(PublishConfig::class.java).getInflateMode(), // mode
            AppConfig.getInflaterConfig(),
            if (TextViewSettingsHelper.isBigTextSizeEnabled()) R.style.wr else R.style.wq
        )

        HeloInflaterManager.initViewCache(context)
    }

    /**
     * A stateless singleton, so every onEnter call submits the same instance, whose run does
     * nothing.
     */
    private object EmptyRunnable : Runnable {
        override fun run() {
        }
    }
}
