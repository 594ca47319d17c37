package com.ss.android.article.ugc.upload.listeners

import android.app.Activity
import com.ss.android.framework.statistic.EventParamHelper

/**
 * 登录态检测
 */
interface LoginGate {

    /**
     * 检测登录并执行相应action
     */
    fun checkLoginAndDoAction(
        action: LoginAction?,
        act: Activity,
        from: String? = null,
        eventParamHelper: EventParamHelper? = null
    )
}
