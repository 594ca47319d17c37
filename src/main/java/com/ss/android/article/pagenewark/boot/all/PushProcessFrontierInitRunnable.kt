/*
 * Runnable singleton that looks up the frontier manager service and calls doFrontierInit; it does
 * nothing when no service is registered.
 */
package com.ss.android.article.pagenewark.boot.all

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.frontier.FrontierManagerContract

/**
 * 推送进程frontier初始化任务
 */
object PushProcessFrontierInitRunnable : Runnable {
    override fun run() {
        ServiceFactory.getServiceOrNull(FrontierManagerContract::class.java)?.doFrontierInit()
    }
}
