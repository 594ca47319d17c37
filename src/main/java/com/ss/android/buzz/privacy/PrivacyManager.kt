/*
 * A single LiveData holds the switch list: getPrivacyItemsLiveData fills it from the server on an
 * IO thread, and updateItem replaces it at once on the caller's thread. updateRemote does not take
 * the new state as an argument; it sends the state already stored for the key, so a change is made
 * with updateItem first and then sent with updateRemote. Results come back on the main thread
 * through the callbacks.
 */
package com.ss.android.buzz.privacy

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The privacy switches of the signed-in user, fetched from /user/privacy/get_list and sent one at
 * a time to /user/privacy/update.
 */
object PrivacyManager : PrivacyRepository {
    private val items = MutableLiveData<List<PrivacyItem>>()

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun url(path: String): String {
        val apiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
        return "${apiConfig.getHost()}/api/${apiConfig.getApiVersion()}$path"
    }

    /**
     * refresh forces a new request even when a list is held; observers keep the old list until the
     * new one is posted.
     */
    override fun getPrivacyItemsLiveData(refresh: Boolean): LiveData<List<PrivacyItem>> {
        if (refresh || items.value == null) {
            GlobalScope.launch(ThreadPools.ioDispatcher()) {
                try {
                    val response = NetworkClient.getDefault().get(url("/user/privacy/get_list"))
                    val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<List<PrivacyItem>>>(
                        response, object : TypeToken<BaseResp<List<PrivacyItem>>>() {}.type
                    )
                    // Only a successful answer with data replaces the list; postValue is needed
                    // because this runs on an IO thread.
                    resp.data?.takeIf { resp.isSuccess }?.let { items.postValue(it) }
                } catch (e: Exception) {
                    // The page keeps the list it has.
                }
            }
        }
        return items
    }

    override fun getPrivacyItems(): List<PrivacyItem>? = items.value

    override fun updateItem(index: Int, enabled: Boolean) {
        val list = items.value ?: return
        if (index !in list.indices) return
        // Builds a new list with a copied item rather than editing in place, so observers see a
        // new value; setting value directly means this must be called on the main thread.
        items.value = list.mapIndexed { i, item -> if (i == index) item.copy(enabled = enabled) else item }
    }

    override fun updateRemote(key: Int, descText: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // With no list loaded or no item for key, nothing is sent and neither callback runs.
        val enabled = items.value?.firstOrNull { it.key == key }?.enabled ?: return
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            val ok = try {
                val body = JSONObject().put("key", key).put("enabled", enabled)
                val response = NetworkClient.getDefault().post(url("/user/privacy/update"), body.toString(), null)
                GsonProvider.getDefaultGson().fromJson(response, BaseResp::class.java).isSuccess
            } catch (e: Exception) {
                false
            }
            mainHandler.post {
                if (ok) {
                    // An empty descText shows no toast but still counts as success.
                    if (descText.isNotEmpty()) ToastUtils.showToast(descText)
                    onSuccess()
                } else {
                    onFailure()
                }
            }
        }
    }
}
