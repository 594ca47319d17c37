/*
 * Fetches word-background categories from the publish-tools server API and hands them to callers
 * through LiveData. loadBackgroundCategories launches a coroutine that awaits fetchCategories,
 * then posts either a Success or an ErrorResponse. fetchCategories builds the request URL and runs
 * a GET on the IO dispatcher. It parses the JSON envelope and turns a forbidden response, a failed
 * response or any exception into a WordCategoryResponse that carries an error. On the first page
 * it merges locally built background images into the list, and every successful page is pushed
 * into DefaultBackgroundRepository.
 */
package com.bytedance.i18n.ugc.publish.background.repository

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.ugc.publish.background.repository.category.BackgroundCategoryRepository
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategory
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategoryResponse
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.NetworkResource
import com.ss.android.utils.networkenhance.response.Success
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object WordBackgroundRepositoryImpl : BackgroundCategoryRepository {
    /**
     * @param extraData it should take params: trace_id
     */
    override fun loadBackgroundCategories(
        extraData: Bundle
    ): LiveData<NetworkResource<WordCategoryResponse>> {
        // The LiveData is returned right away with no value and is filled later; postValue is used
        // because the coroutine does not run on the main thread.
        val liveData = MutableLiveData<NetworkResource<WordCategoryResponse>>()
        GlobalScope.launch {
            // Failures inside fetchCategories' try block come back as a response with error set,
            // so the await here yields a value for them rather than throwing.
            val resp = fetchCategories(
                offset = 0,
                position = WordCategory.POSITION_COVER,
                traceId = extraData.getString("trace_id")
                    ?: "null in UgcWordManager queryWordBgCategories"
            ).await()
            if (resp.isSuccess) {
                liveData.postValue(Success(resp))
            } else {
                // isSuccess is false only when error is non-null, so the RuntimeException fallback
                // only satisfies the nullable type.
                liveData.postValue(
                    ErrorResponse(
                        resp.error ?: RuntimeException(
                            "unknown_error"
                        )
                    )
                )
            }
        }

        return liveData
    }

    /**
     * Fetch categories
     */
    fun fetchCategories(
        offset: Int = 0,
        position: Int = 0,
        traceId: String
    ): Deferred<WordCategoryResponse> {
        // The request and parsing run on the IO dispatcher, and the caller gets a Deferred to
        // await.
        return GlobalScope.async(ThreadPools.ioDispatcher()) {
            val depend = UgcDependencies.AppDependencyHost.getInstance().getNetworkDepend()
            val builder = Uri.parse("https://${depend.getHost()}/api/${depend.getApiVersion()}/publish_tools/category_list")
                .buildUpon()
            builder.appendQueryParameter("offset", offset.toString())
            builder.appendQueryParameter("trace_id", traceId)
            // The page size is fixed at 15, and offset picks which page is requested.
            builder.appendQueryParameter("count", 15.toString())
            builder.appendQueryParameter("position", position.toString())
            val url = builder.toString()
            try {
                val responseString = depend.getNetworkClient().doGet(url)
                val baseResp: BaseResp<WordCategoryResponse> = GsonProvider.getDefaultGson().fromJson(
                    responseString,
                    object : TypeToken<BaseResp<WordCategoryResponse>>() {}.type
                )

                // The 403 check runs before the success check, so a forbidden envelope surfaces as
                // ForbiddenException and not as a generic server error.
                if (baseResp.permissionStatus == 403) {
                    throw ForbiddenException(baseResp.permissionStatus)
                }

                if (!baseResp.isSuccess) {
                    // The raw body is parsed again so the exception carries the full server
                    // response with the error code.
                    throw ServerRespException(
                        baseResp.errorCode,
                        response = JsonParser().parse(responseString)
                    )
                }

                // If the envelope has no data, this throws, and the catch below turns it into an
                // error response.
                val resp = baseResp.data!!

                if (resp.isSuccess) {

                    // If the offset is 0(the first request), add the PromptWord local category at first or in the special type
                    if (offset == 0) {
                        // On the first page, a category with type 1 gets the local images appended
                        // to its items, and the default category is then not inserted. With no
                        // such category, the default one is inserted at index 0. Nothing happens
                        // when categories is null.
                        resp.categories?.firstOrNull { it.isSpecialType }?.also {
                            it.items?.addAll(DefaultBackgroundRepository.createBackgroundImages())
                        } ?: resp.categories?.add(
                            0,
                            DefaultBackgroundRepository.createDefaultCategory()
                        )
                    }

                    // Update background images data source.
                    resp.categories?.let {
                        // The flag is true for every page after the first (offset non-zero) and
                        // false for the first.
                        DefaultBackgroundRepository.updateCategories(it, offset != 0)
                    }
                }
                resp
            } catch (e: Exception) {
                // Network, parsing, forbidden and server errors all end up here, giving a response
                // whose isSuccess is false.
                WordCategoryResponse(error = e)
            }
        }
    }
}
