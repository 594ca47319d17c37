/*
 * Asks the server to cancel pre-uploaded images when the upload library passes their URIs through
 * ListCallback. Each non-empty list starts a fire-and-forget coroutine on the library's IO
 * dispatcher. The coroutine wraps each URI as {"pre_upload_uri": uri} inside an "images" array and
 * posts it to the cancel endpoint on the host from UploadHostProvider. It logs the request and the
 * result to analytics.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import android.net.Uri
import com.bd.i18n.lib.slowboat.service.ListCallback
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.strategy.utils.UploadHostProvider
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.depend.UgcDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

@ServiceBinding(value = ListCallback::class)
class PreuploadCanceller : ListCallback {

    override fun onUrls(uris: List<String>) {
        // An empty list sends no request.
        if (uris.isNotEmpty()) {
            // A fresh scope is made for each call and no handle is kept, so onUrls returns at once
            // and the request can be neither awaited nor cancelled.
            CoroutineScope(UploadServiceLocator.getInstance().dispatchers.io).launch {
                var result: Any? = null
                // putOpt returns the same JSONObject, so nothing is dropped: ["a","b"] becomes
                // [{"pre_upload_uri":"a"},{"pre_upload_uri":"b"}].
                val array = JSONArray(uris.mapNotNull {
                    JSONObject().putOpt("pre_upload_uri", it)
                })
                UploadServiceLocator.getInstance().analytics.log(TAG, "cancel preupload $array")
                val host = UploadHostProvider.getHost()
                val version = UploadHostProvider.getApiVersion()
                // buildUpon is converted straight back to a string, so the URL is the formatted
                // string unchanged.
                val url = (Uri.parse("https://$host/api/$version/ugc/cancel_preupload_images").buildUpon()).toString()
                val param = JSONObject().put("images", array)
                try {
                    UploadServiceLocator.getInstance().analytics.log(TAG, "url $url\n param $param")
                    result = UgcDependencies.getInstance().apiConfig.httpClient.post(url, param.toString())
                    UploadServiceLocator.getInstance().analytics.log(TAG, "result = $result")
                } catch (e: Exception) {
                    // cancelling is best effort, failures are ignored
                }
            }
        }
    }

    companion object {
        private const val TAG = "preupload"
    }
}
