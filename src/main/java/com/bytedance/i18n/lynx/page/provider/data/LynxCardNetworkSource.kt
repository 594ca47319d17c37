/*
 * Fetches Lynx card JSON over HTTP and returns it as a one-item flow. The URL is the configured
 * base URL plus "/api/", an API path segment and apiPath. Each top-level key of the params JSON
 * becomes a query parameter. Failures are retried, and a final failure is still emitted as
 * Success, marked by request_status "error".
 */
package com.bytedance.i18n.lynx.page.provider.data

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.utils.NetworkConfigProvider
import com.ss.android.utils.app.UrlBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import org.json.JSONObject

/**
 * Handles network data fetching for Lynx cards
 */
class LynxCardNetworkSource {
    /**
     * The network config is read once, when the source is constructed.
     */
    private val networkConfig = ServiceFactory.get(NetworkConfigProvider::class.java).getConfig()

    /**
     * Fetch card data from network
     * @param params Additional parameters for the API call
     * @return Flow of Result containing card data
     */
    suspend fun fetchCard(
        apiPath: String,
        params: String
    ): Flow<Result2<JSONObject>> = flow {
        // With base URL B, segment S and apiPath "card", the request goes to "B/api/S/card".
        val urlBuilder = UrlBuilder("${networkConfig.baseUrl()}/api/${networkConfig.apiPathSegment()}/${apiPath}")
        if(params.isNotEmpty()) {
            // Non-empty params must be JSON object text; otherwise this throws, which leads to the
            // retry and error path below.
            val jsonObject = JSONObject(params)
            for (key in jsonObject.keys()) {
                // For params {"id":3,"tab":"a"}, this adds id=3 and tab=a; nested values are added
                // as their JSON text.
                urlBuilder.addParam(key, jsonObject.opt(key)?.toString() ?: "")
            }
        }
        val response =  JSONObject(NetworkClient.getDefault().get(urlBuilder.build()))
        // A missing or non-object "data" field yields an empty object, still reported as success.
        val data = response.optJSONObject("data") ?: JSONObject()
        data.put("request_status", "success")
        data.put("request_type", "network")
        val result = Result2.Success(data)
        result.setRequestType(RequestType.NETWORK)
        emit(result)
    }.retry(2).catch {
        val data = JSONObject()
        data.put("request_status", "error")
        data.put("request_type", "network")
        val result = Result2.Success(data)
        result.setRequestType(RequestType.NETWORK)
        emit(result)
    }
}
