/*
 * Connects to the install referrer service and reports, through InstallReferrerReporter, how the
 * connection ended. run() builds an InstallReferrerClient, stores it in the shared companion
 * field, sends a connect-start event and registers a listener whose setup callback maps the
 * response code to one result event. The instance flag referrerHandled, checked through
 * invokeIfPending, stops result reports once a callback has completed. Outside debug builds, it
 * also stops later run() calls from connecting again. InstallReferrerHandler.reset() later reads
 * the referrer from the stored client.
 */
package com.ss.android.article.pagenewark.boot.install_reffer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.app.core.AppFlags
import com.ss.android.application.app.core.BaseApplication

class HeloInstallReferrerInitTask : InitTask() {
    companion object {
        /**
         * Shared with InstallReferrerHandler, which reads the referrer from it; it stays null
         * until run() passes its guard, and each connecting run replaces it with a new client.
         */
        var installReferrerClient: InstallReferrerClient? = null
    }

    /**
     * Set once a setup callback finishes without returning early or throwing; while true,
     * invokeIfPending drops result reports and run() connects only in debug builds.
     */
    private var referrerHandled = false

    override fun run() {
        val publishConfig = ServiceFactory.getServiceOrNull(PublishConfig::class.java)
        // && binds tighter than ||, so a debug build connects even when the config is missing,
        // asks to skip, or the referrer was already handled; in other builds all three conditions
        // must hold.
        if (publishConfig != null && !publishConfig.shouldSkipInstallReferrer() && !referrerHandled || AppFlags.isDebug()) {
            try {
                installReferrerClient = InstallReferrerClient.newBuilder(BaseApplication.contextHolder.getApplication()).build()

                InstallReferrerReporter.instance.reportConnectStart(LinkedHashMap<String, Any>())

                installReferrerClient?.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(resultCode: Int) {
                        try {
                            when (resultCode) {
                                InstallReferrerClient.InstallReferrerResponse.OK -> {
                                    // a client that is not ready yet leaves the result unreported
                                    if (installReferrerClient?.isReady == false) {
                                        // Returning here also skips setting referrerHandled, so a
                                        // later callback can still report a result.
                                        return
                                    }
                                    invokeIfPending {
                                        InstallReferrerReporter.instance.reportConnectResult("ok", "")
                                    }
                                }
                                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                    invokeIfPending {
                                        InstallReferrerReporter.instance.reportConnectResult("fail", "", "feature not support")
                                    }
                                }
                                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                    invokeIfPending {
                                        InstallReferrerReporter.instance.reportConnectResult("fail", "", "service unavaliable")
                                    }
                                }
                                InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                                    invokeIfPending {
                                        InstallReferrerReporter.instance.reportConnectResult("fail", "", "developer error")
                                    }
                                }
                                InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                                    invokeIfPending {
                                        InstallReferrerReporter.instance.reportConnectResult("disconnected", "", "service disconnected")
                                    }
                                }
                            }
                            // Reached for every response code, including codes the when does not
                            // list, so an unknown code marks the referrer as handled without
                            // reporting anything.
                            referrerHandled = true
                        } catch (e: Exception) {
                            // An exception from the readiness check or from a report lands here
                            // before referrerHandled is set, so it stays unchanged.
                            InstallReferrerReporter.instance.reportConnectResult("fail", "", "callback fail", e.message)
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }
                })
            } catch (e: Exception) {
                // Covers exceptions thrown while building the client, sending the start event or
                // starting the connection.
                InstallReferrerReporter.instance.reportConnectResult("fail", "", "connect fail", e.message)
            }
        }

    }

    /**
     * Runs the report only while the referrer is not yet handled, so after one callback has
     * completed, later callbacks report nothing.
     */
    private fun invokeIfPending(action: () -> Unit) {
        if (!referrerHandled) {
            action()
        }
    }
}
