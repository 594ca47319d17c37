package com.ss.android.application.article.ad.handler

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory

fun Context.startAppWithScheme(scheme: String?): Boolean {
    val checker = ServiceFactory.getService(AdOpenChecker::class.java)
    return checker.canOpenUrl(this, scheme)
}

fun Context.startAppWithAppLink(appLink: String?): Boolean {
    val checker = ServiceFactory.getService(AdOpenChecker::class.java)
    return checker.canOpenWithApp(this, appLink)
}

fun Context.gotoGP(originalUrl: String?): Boolean {
    val launcher = ServiceFactory.getService(AdOpenChecker::class.java)
    return launcher.canInstallApp(this, originalUrl)
}
