/*
 * getFilters hands back one shared LiveData at once and, while it has no value, starts a fetch on
 * an IO thread whose answer arrives later through postValue. updateFilters posts one filter's
 * state and keyword lists as JSON and reports the outcome through its callbacks on the main
 * thread. Both build their address from AppConfig's host and API version at call time.
 */
package com.ss.android.buzz.privacy

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.privacy.model.PrivacyFilter
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The keyword filters among the privacy items (read from /user/privacy/get_list on first use); a
 * filter's state and keywords go to /user/privacy/update_filter.
 */
object PrivacyFilterRepository {
    /**
     * Null until the first successful fetch; that null is what getFilters checks to decide whether
     * to fetch.
     */
    private val filters = MutableLiveData<List<PrivacyFilter>>()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Example: host h, API version v and path /p give h/api/v/p.
     */
    private fun url(path: String): String {
        val apiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
        return "${apiConfig.getHost()}/api/${apiConfig.getApiVersion()}$path"
    }

    fun getFilters(): MutableLiveData<List<PrivacyFilter>> {
        // Each call made before the first answer lands starts another request, since the value
        // stays null until the posted list is delivered.
        if (filters.value == null) {
            GlobalScope.launch(ThreadPools.ioDispatcher()) {
                try {
                    val response = NetworkClient.getDefault().get(url("/user/privacy/get_list"))
                    val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<List<PrivacyFilter>>>(
                        response, object : TypeToken<BaseResp<List<PrivacyFilter>>>() {}.type
                    )
                    // Only an answer marked successful and carrying data replaces the value;
                    // postValue is used because this runs off the main thread.
                    resp.data?.takeIf { resp.isSuccess }?.let { filters.postValue(it) }
                } catch (e: Exception) {
                    // The page stays empty; the next call asks again.
                }
            }
        }
        return filters
    }

    /**
     * Sends a filter's state [value] and keywords: [add] is the whole new list, [remove] and
     * [left] the changes against the old one.
     */
    fun updateFilters(
        type: Int,
        value: Int,
        add: JSONArray,
        remove: JSONArray,
        left: JSONArray,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            val ok = try {
                // The three arrays are sent as their JSON text, as string fields, not as nested
                // arrays.
                val body = JSONObject().put("type", type).put("value", value)
                    .put("add", add.toString()).put("remove", remove.toString()).put("left", left.toString())
                val response = NetworkClient.getDefault().post(url("/user/privacy/update_filter"), body.toString(), null)
                GsonProvider.getDefaultGson().fromJson(response, BaseResp::class.java).isSuccess
            } catch (e: Exception) {
                false
            }
            // The callbacks run on the main looper, so they may touch views; network and parse
            // failures both end in onFailure.
            mainHandler.post { if (ok) onSuccess() else onFailure() }
        }
    }
}
