/*
 * Thin Context helpers that resolve AdOpenChecker from ServiceFactory on every call and return its
 * Boolean answer for a scheme, app link or install url. The @JvmName wrappers expose the scheme
 * and app-link checks as plain static functions that take the Context first, for callers outside
 * Kotlin.
 */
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

@JvmName("startAppWithSchemeFrom")
fun startAppWithScheme(context: Context, scheme: String?): Boolean = context.startAppWithScheme(scheme)

@JvmName("startAppWithAppLinkFrom")
fun startAppWithAppLink(context: Context, appLink: String?): Boolean = context.startAppWithAppLink(appLink)

fun Context.gotoGP(originalUrl: String?): Boolean {
    val launcher = ServiceFactory.getService(AdOpenChecker::class.java)
    return launcher.canInstallApp(this, originalUrl)
}
