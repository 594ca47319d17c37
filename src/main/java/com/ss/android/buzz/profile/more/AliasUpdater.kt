/*
 * Sends a user's new alias to the server and reports the outcome through one of two callbacks. The
 * request is built and posted on the IO pool, and the reply is parsed as a BaseResp. Control then
 * returns to the main pool, where successAction runs if the message is "success". If the message
 * differs or the post or parse throws, failAction runs instead.
 */
package com.ss.android.buzz.profile.more

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object AliasUpdater {
    fun updateAlias(userId: Long,alias:String,successAction:()->Unit,failAction:()->Unit) {
        // Each call creates its own scope, and nothing here cancels it.
        CoroutineScope(ThreadPools.io()).launch {
            val url = UrlBuilder("${UrlConstants.BASE_URL}/api/${UrlConstants.AID}" + "/community/update_alias")
            val json = JSONObject()
            json.put("user_id", userId)
            json.put("alias", alias)
            // Both a failed post and a failed parse land in the catch and call failAction.
            val resp: BaseResp<*> = try{
                val body = NetworkClient.get().post(url.toString(), json.toString(), null)
                // An empty parse result ends the request without calling either action
                GsonProvider.get().fromJson(body, BaseResp::class.java) ?: return@launch
            }catch (e:Exception) {
                withContext(ThreadPools.main()) {
                    failAction()
                }
                return@launch
            }
            // Only an exact "success" counts; any other text, including null, calls failAction.
            if (resp.message == "success") {
                withContext(ThreadPools.main()) {
                    successAction()
                }
            }else {
                withContext(ThreadPools.main()) {
                    failAction()
                }
            }
        }
    }
}
