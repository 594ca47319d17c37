package com.ss.android.buzz.login.register

import com.ss.android.framework.statistic.EventParamHelper

/**
 * The sign-in presenter as the sign-in dialogs and account pages drive it: set up with the event
 * parameters, the source page and the layout style, started and stopped with its view.
 */
interface LoginPresenter {
    fun init()

    fun start()

    fun stop()

    fun attachView(view: RegisterPresenterView)

    fun setEventParamHelper(helper: EventParamHelper?)

    fun setExtraParams(params: MutableMap<String, Any>)

    fun setSource(source: String)

    fun setLayoutStyle(style: String)

    /**
     * Sign in through a third-party platform ("facebook", "google"...).
     */
    fun loginWithPlatform(platform: String)
}
