package com.bytedance.i18n.lynx.preload

import com.bytedance.i18n.lynx.loader.LynxLoadService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

/**
 * Loads the Lynx runtime ahead of a Lynx page; another name for LynxLoadService.
 */
interface LynxPreloader {
    fun isPreloaded(): Boolean

    fun preload(listener: LynxPreloadListener)
}

/**
 * The preloader the app binds: it hands on to the bound LynxLoadService.
 */
@ServiceBinding(LynxPreloader::class)
class LynxLoadServicePreloader : LynxPreloader {
    private val loader get() = ServiceFactory.getService(LynxLoadService::class.java)

    override fun isPreloaded(): Boolean = loader.isLoaded()

    override fun preload(listener: LynxPreloadListener) = loader.load(listener)
}
