/*
 * Fetches a Lynx template bundle through LynxTemplateService and falls back to downloading it from
 * a URL when the service reports failure. loadTemplateFlow turns the service callback into a
 * callbackFlow that emits one Result2 per callback. loadTemplate does a blocking download, and
 * wrapTemplate turns the downloaded bytes into a Success bundle.
 */
package com.bytedance.i18n.lynx.page.provider.template

import com.bytedance.i18n.lynx.LynxTemplateService
import com.bytedance.sdk.bdlynx.template.TemplateCallback
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateBundle
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateSource
import com.ss.android.common.result.Result2
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class TemplateLoader {
    /**
     * Attaches a TemplateSource built only from empty strings, false and nulls, so the bundle
     * carries no real source details.
     */
    private fun wrapTemplate(bytes: ByteArray, packageId: String, cardId: String): Result2<TemplateBundle> {
        return Result2.Success(TemplateBundle(bytes, packageId, cardId, null)
            .apply {
                attachSource(
                    TemplateSource(
                        "",
                        "",
                        "",
                        "",
                        false,
                        null,
                        null
                    )
                )
            })
    }

    fun loadTemplate(templateUrl: String, packageId: String, cardId: String): Result2<TemplateBundle> {
        if (templateUrl.isNotEmpty()) {
            // Reads the whole response on the calling thread; use closes the stream even if
            // reading throws, and network errors propagate to the caller.
            return wrapTemplate(NetworkClient.getDefault().get(templateUrl, mutableMapOf()).`in`()
                .use { it.readBytes() }, packageId, cardId)
        } else {
            throw Exception("templateUrl is empty")
        }
    }

    // Emits the template from the service; when that fails, downloads it from backupLynxUrl instead.
    suspend fun loadTemplateFlow(
        packageId: String,
        cardId: String,
        backupLynxUrl: String
    ): Flow<Result2<TemplateBundle>> =
        callbackFlow {
            LynxTemplateService.fetchTemplate(packageId, cardId, object : TemplateCallback() {
                override fun onFail(code: Int) {
                    // Runs on the ThreadPools dispatcher because loadTemplate blocks; any
                    // exception, including the one for an empty backup URL, becomes a Failure
                    // holding a new bare Exception.
                    launch(ThreadPools.dispatcher()) {
                        try {
                            send(loadTemplate(backupLynxUrl, packageId, cardId))
                        } catch (e: Exception) {
                            send(Result2.Failure(Exception()))
                        }
                    }
                }

                override fun onSuccess(template: TemplateBundle) {
                    // A coroutine is needed because send suspends and the callback cannot.
                    launch {
                        send(Result2.Success(template))
                    }
                }
            })
            // The flow never closes itself after emitting, so collectors must cancel it or take
            // only the first value.
            awaitClose { }
        }
}
