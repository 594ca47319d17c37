/*
 * Exposes a string-typed result and its body taken from it.
 */
package com.bytedance.ttnet_wrapper.model

import com.bytedance.retrofit2.u

class StringResponse(private val result: u<String>) : HttpResponse {

    override fun getResult(): u<String> = result

    override fun getBody(): String = result.e()

}
