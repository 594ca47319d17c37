package com.ss.android.application.app.spipe

import com.bytedance.i18n.service.ServiceBinding

/**
 * The signed-in user's third-party platforms, that an action may be shared to as well.
 */
interface SpipeService {
    fun getPlatforms(): List<String>
}

@ServiceBinding(SpipeService::class)
class SpipeServiceImpl : SpipeService {
    /**
     * This version binds no third-party platform to an account: a signed-out user and a signed-in
     * one alike have none.
     */
    override fun getPlatforms(): List<String> = emptyList()
}
