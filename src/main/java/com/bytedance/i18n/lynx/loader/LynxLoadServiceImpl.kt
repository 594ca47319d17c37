/*
 * Initialises LynxEnv with the application from AppConfig on the calling thread, then reports the
 * result to the listener through the main looper.
 */
package com.bytedance.i18n.lynx.loader

import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.lynx.tasm.LynxEnv

/**
 * Loads the Lynx renderer into the application; the listener hears the outcome on the main thread.
 */
@ServiceBinding(LynxLoadService::class)
class LynxLoadServiceImpl : LynxLoadService {
    override fun isLoaded(): Boolean = LynxEnv.inst().isInitialized()

    override fun load(listener: LynxLoadListener) {
        // An exception from init counts as a failure, the same as init returning false.
        val loaded = try {
            LynxEnv.inst().init(ServiceFactory.getService(AppConfig::class.java).application)
        } catch (e: Exception) {
            false
        }
        // The post is made on failure too, so the listener hears one of its two calls for each
        // load.
        Handler(Looper.getMainLooper()).post {
            if (loaded) listener.onSuccess() else listener.onFailure()
        }
    }
}
