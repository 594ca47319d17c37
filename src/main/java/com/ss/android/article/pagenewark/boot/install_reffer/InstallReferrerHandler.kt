/*
 * Reads the install referrer from the client that the init task connected and turns it into in-app
 * navigation, recording tracking events and invite data along the way. reset() fetches the
 * referrer string once the shared client is ready, or a debug referrer from settings in debug
 * builds. It reports the upload and passes the string to the navigate() of the NavigationHandler
 * service. navigate() parses the string as a URI, reads named query parameters, resolves and opens
 * a deep link, and stores inviter and mobile IDs in InvitePrefs.
 */
package com.ss.android.article.pagenewark.boot.install_reffer

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.business.framework.state.NavigationHandler
import com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkTracker
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppFlags
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.article.pagenewark.boot.appsflyer.InstallReferrerDurationEvent
import com.ss.android.buzz.invite.InvitePrefs
import com.ss.android.utils.kit.string.StringUtils
import java.net.URLDecoder

@ServiceBinding(NavigationHandler::class)
class InstallReferrerHandler : NavigationHandler{
    /**
     * Query parameter names looked up in the referrer URI; they are vars, so assigning them
     * elsewhere changes what navigate() reads.
     */
    companion object {
        var paramDeepLink = "af_dp"
        var paramAmpExtra = "amp_extra"
        var paramSub2 = "af_sub2"
        var paramSub3 = "af_sub3"
        var paramSub5 = "af_sub5"
    }
    /**
     * Set before the referrer is read, so once the client is ready reset() makes only one attempt
     * per handler instance, even if that attempt throws.
     */
    private var referrerProcessed = false

    override fun reset() {
        try {
            if(!referrerProcessed) {
                val client = HeloInstallReferrerInitTask.installReferrerClient
                // A missing or not-ready client leaves referrerProcessed false, so a later reset()
                // call can try again.
                if (client == null || !client.isReady) {
                    return
                }
                referrerProcessed = true
                val response = client.installReferrer
                // Debug builds ignore the real referrer and use the debug referrer from settings.
                var link: String? = if (AppFlags.isDebug()) {
                    ServiceFactory.getService(LegacyTopicSettings::class.java).getDebugReferrer()
                } else {
                    response?.installReferrer
                }
                // A null link is reported as an empty string and still flagged valid.
                InstallReferrerReporter.instance.reportReferrerUpload(link ?: "",true)
                return ServiceFactory.getService(NavigationHandler::class.java)
                    .navigate(link, BaseApplication.contextHolder.getApplication(), "new_api")
            }
        } catch (e: Exception) {
            // Failures from reading the referrer or from navigation end here; referrerProcessed
            // may already be true, so the attempt is not repeated.
            InstallReferrerReporter.instance.reportReferrerUpload("", false, e.message)
        }
    }

    override fun navigate(link: String?, context: Context, from: String) {
        // Start time for the duration event, which is posted only when a deep link has been
        // resolved.
        val startTime = System.currentTimeMillis()
        DeferredAppLinkTracker.reportFetchStart(BaseApplication.contextHolder.getApplication(), "source_deeplink", from)
        if (TextUtils.isEmpty(link)) {
            DeferredAppLinkTracker.reportFetchEmpty(BaseApplication.contextHolder.getApplication(), "source_deeplink", from)
            return
        }
        // A null result from buildUri counts as a fetch failure for the raw link.
        val uri = DeferredAppLinkTracker.buildUri(link)
        if (null == uri) {
            DeferredAppLinkTracker.reportFetchFailure(BaseApplication.contextHolder.getApplication(), "source_deeplink", link, from)
            return
        }
        val appsflyerLink = DeferredAppLinkTracker.getParam(uri, paramDeepLink)
        val amp = DeferredAppLinkTracker.getParam(uri, paramAmpExtra)

        val inviterId = DeferredAppLinkTracker.getParam(uri, paramSub2)
        val deeplinkFromWhatsapp = DeferredAppLinkTracker.buildParam(link, paramSub3,"")
        val userMobileId = DeferredAppLinkTracker.getParam(uri, paramSub5)

        // resolveLink receives both the parameter value and the whole URI; only a non-empty result
        // is opened below.
        var deepLink = DeferredAppLinkTracker.resolveLink(appsflyerLink, uri)

        if (!deepLink.isNullOrEmpty()) {
            // The link is URL-decoded before context parameters are resolved, so a%3Fb becomes
            // a?b. The duration is the elapsed milliseconds: started at 1000 and posted at 1250
            // gives 250.
            deepLink = DeferredAppLinkTracker.resolveContextParam(context, URLDecoder.decode(deepLink), "source_deeplink")
            InstallReferrerDurationEvent(System.currentTimeMillis()-startTime, deepLink, "source_deeplink", link).post()
            openUrl(deepLink ?: "", context)
        }

        // Runs whether or not a deep link was opened, so a link that was already opened can still
        // be reported as a failure if checkLink rejects it.
        if (!DeferredAppLinkTracker.checkLink(deepLink)) {
            DeferredAppLinkTracker.reportFetchFailure(context, "source_deeplink", link, from)
        }

        // Invite IDs are saved whatever the deep link outcome; an empty or missing parameter
        // leaves the stored value untouched.
        if (!StringUtils.isEmpty(inviterId)) {
            InvitePrefs.inviterUserId.setValue(inviterId)
        }
        if (!StringUtils.isEmpty(userMobileId)) {
            InvitePrefs.userMobileId.setValue(userMobileId)
        }
    }
}
