/*
 * Keeps one growing list of categories behind its own lock. Each load posts a loading state with
 * the current list. It then fetches a page on the IO dispatcher and posts success or error, each
 * carrying a copy of the list. The caller's LiveData is filled and returned, so repeated loads
 * feed the same observer.
 */
package com.bytedance.i18n.ugc.pictures.repository

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PoemCategory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The word categories the picture editor offers (the server's publish_tools/poem_list), loaded
 * page by page: REFRESH starts over, LOAD_MORE appends the next page.
 */
class UgcPoemRepository {
    enum class LoadType { REFRESH, LOAD_MORE }

    private val categories = ArrayList<PoemCategory>()

    fun load(type: LoadType, result: MutableLiveData<Resource<List<PoemCategory>>>): LiveData<Resource<List<PoemCategory>>> {
        // LOAD_MORE asks for the page after what is already held: with 40 categories the request
        // is offset 40, count 20.
        val offset = if (type == LoadType.REFRESH) 0 else synchronized(categories) { categories.size }
        // This sets the value directly, which LiveData only allows on the main thread, so load
        // must be called there.
        result.value = Resource.loading(synchronized(categories) { categories.toList() })
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            try {
                val depend = UgcDependencies.AppDependencyHost.getInstance().getNetworkDepend()
                val url = Uri.parse("https://${depend.getHost()}/api/${depend.getApiVersion()}/publish_tools/poem_list")
                    .buildUpon()
                    .appendQueryParameter("offset", offset.toString())
                    .appendQueryParameter("count", PAGE_SIZE.toString())
                    .toString()
                val resp: BaseResp<PoemListResponse> = GsonProvider.getDefaultGson().fromJson(
                    depend.getNetworkClient().doGet(url),
                    object : TypeToken<BaseResp<PoemListResponse>>() {}.type
                )
                // A failed answer goes to the catch block and is posted as an error together with
                // the categories already held.
                if (!resp.isSuccess) {
                    throw IllegalStateException("poem_list error ${resp.errorCode}")
                }
                // The copy is taken inside the lock so that later loads cannot change the list an
                // observer receives.
                val snapshot = synchronized(categories) {
                    if (type == LoadType.REFRESH) categories.clear()
                    // A page is appended only if the list still has the size it had when the
                    // request started. Two LOAD_MOREs sent at offset 20 both return: the first
                    // grows the list to 40, and the second sees 40 ≠ 20 and drops its page instead
                    // of adding duplicates.
                    if (type == LoadType.REFRESH || categories.size == offset) {
                        categories.addAll(resp.data?.categories.orEmpty())
                    }
                    categories.toList()
                }
                result.postValue(Resource.success(snapshot))
            } catch (e: Exception) {
                // The error keeps the held list so the strip can still show it; the message may be
                // null.
                result.postValue(Resource.error(e.message, synchronized(categories) { categories.toList() }))
            }
        }
        return result
    }

    class PoemListResponse(
        @SerializedName("categories")
        val categories: List<PoemCategory>? = null
    )

    companion object {
        const val PAGE_SIZE = 20
    }
}
