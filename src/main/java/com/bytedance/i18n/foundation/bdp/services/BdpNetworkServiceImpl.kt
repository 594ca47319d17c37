/*
 * Maps the BDP network service onto StringLookup. GET and POST are dispatched by method to helpers
 * that make the call synchronously, parse the reply as JSON and build a BdpResponse from it. Only
 * a reply whose "message" is "success" gets code 200 and a body stream. Any other reply returns a
 * response that carries just the headers map, and any exception is stored in the response as its
 * throwable.
 */
package com.bytedance.i18n.foundation.bdp.services

import android.content.Context
import com.bytedance.bdp.base.core.network.constant.NetworkTypes
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkService
import com.bytedance.bdp.serviceapi.defaults.network.BdpRequest
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponse
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponseCallback
import com.bytedance.common.utility.StringLookup
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.util.LinkedHashMap

class BdpNetworkServiceImpl : BdpNetworkService {


    /**
     * Any method other than GET or POST yields a response with code 200 and no body, without
     * making a network call.
     */
    override fun request(context: Context?, request: BdpRequest?): BdpResponse {
        return when (request?.method) {
            NetworkTypes.methodGet() -> getRequest(context, request)
            NetworkTypes.methodPost() -> postRequest(context, request)
            else -> BdpResponse().setCode(HttpURLConnection.HTTP_OK)
        }
    }

    /**
     * The callback is invoked on the calling thread before this returns; with a null callback the
     * request is still performed and its result discarded.
     */
    override fun request(context: Context?, request: BdpRequest?, callback: BdpResponseCallback?) {
        when (request?.method) {
            NetworkTypes.methodGet() -> callback?.onResponse(getRequest(context, request))
            NetworkTypes.methodPost() -> callback?.onResponse(postRequest(context, request))
            else -> callback?.onResponse(BdpResponse())
        }
    }





    private fun postRequest(context: Context?, request: BdpRequest?): BdpResponse {
        val stringLookup = StringLookup.create()
        // Starts empty, is handed to the lookup through Options, and is attached to every response
        // built below except the one from the catch block.
        val headers = LinkedHashMap<String, String>()
        return try {
            val resultString = stringLookup.post(
                request?.url,
                request?.body,
                request?.headers,
                StringLookup.Options().also {
                    // A null request or a null flag both count as false.
                    it.flag = request?.flag ?: false
                    it.headers = headers
                }
            )
            // A reply that is not valid JSON throws here, and the catch turns that into a response
            // holding the exception.
            val json = JSONObject(resultString)
            // A successful reply carries its payload in "data", which becomes the response body
            if (json.optString("message") == "success") {
                // A missing "data" becomes "{}"; e.g. {"message":"success","data":[1,2]} yields
                // the body [1,2].
                val resultJsonStr = (json.opt("data") ?: JSONObject()).toString()
                // Encoded with the platform default charset, which is UTF-8 on Android.
                val intputStream = ByteArrayInputStream(resultJsonStr.toByteArray())
                return BdpResponse().setCode(HttpURLConnection.HTTP_OK).setInputStream(intputStream).also {
                    it.setHeaders(headers)
                }
            }
            // No status code is set here and no body is attached.
            return BdpResponse().also {
                it.setHeaders(headers)
            }
        } catch (e: Exception) {
            BdpResponse().setThrowable(e)
        }
    }

    /**
     * Same flow as postRequest without a request body: same flag handling, JSON check and mapping
     * of the reply.
     */
    private fun getRequest(context: Context?, request: BdpRequest?): BdpResponse {
        val stringLookup = StringLookup.create()
        val headers = LinkedHashMap<String, String>()
        return try {
            val resultString = stringLookup.get(
                request?.url,
                request?.headers,
                StringLookup.Options().also {
                    it.flag = request?.flag ?: false
                    it.headers = headers
                }
            )
            val json = JSONObject(resultString)
            // A successful reply carries its payload in "data", which becomes the response body
            if (json.optString("message") == "success") {
                val resultJsonStr = (json.opt("data") ?: JSONObject()).toString()
                val intputStream = ByteArrayInputStream(resultJsonStr.toByteArray())
                return BdpResponse().setCode(HttpURLConnection.HTTP_OK).setInputStream(intputStream).also {
                    it.setHeaders(headers)
                }
            }
            return BdpResponse().also {
                it.setHeaders(headers)
            }
        } catch (e: Exception) {
            BdpResponse().setThrowable(e)
        }
    }

}
