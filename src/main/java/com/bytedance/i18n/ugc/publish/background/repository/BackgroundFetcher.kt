/*
 * Builds a NetworkBoundResource over the shared category store and the remote category source, and
 * returns its LiveData result. Local data comes from the store. A network call is made when the
 * caller forces it, when the stored list is null or empty, or when the throttle allows it. The
 * response is filtered to type 3 categories before it is saved into the store. A saved result and
 * a failed fetch both reset the throttle, which is keyed on this single shared instance.
 */
package com.bytedance.i18n.ugc.publish.background.repository

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategory
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategoryResponse
import com.bytedance.i18n.ugc.publish.background.repository.store.BackgroundCategoryStore
import com.bytedance.i18n.ugc.publish.background.repository.category.BackgroundCategoryRepository
import com.ss.android.article.ugc.util.throttle.RequestThrottle
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.networkenhance.NetworkBoundResource
import com.ss.android.utils.networkenhance.response.NetworkResource
import com.ss.android.utils.networkenhance.response.Success
import com.ss.android.utils.networkenhance.executor.AppExecutors
import com.ss.android.utils.networkenhance.valueobj.Resource
import java.util.concurrent.TimeUnit

/**
 * 作用：1. 负责从网络获取背景信息
 *      2. 负责更新 DefaultBackgroundRepository 中默认的
 */
class BackgroundFetcher private constructor(private val networkClient: AppExecutors,
    val categoryStore: BackgroundCategoryStore,
    val remoteSource: BackgroundCategoryRepository) {

    /**
     * Shared by every loadBackgrounds call and always keyed on this fetcher, so requests from all
     * callers fall into one throttle window.
     */
    private val cache = RequestThrottle<Any>(2, TimeUnit.MINUTES)

    fun loadBackgrounds(forceRefresh: Boolean, extraData: Bundle): LiveData<Resource<List<WordCategory>>> {
        return object : NetworkBoundResource<List<WordCategory>, WordCategoryResponse>(networkClient) {
            override fun loadFromDb(): LiveData<List<WordCategory>> {
                return categoryStore.getCategoryLiveData()
            }

            override fun onFetchFailed() {
                cache.reset(this@BackgroundFetcher)
            }

            override fun saveCallResult(item: WordCategoryResponse) {
                // A null category list leaves the store as it was, but the throttle is still reset
                // below.
                item.categories?.let {
                    categoryStore.replaceCategories(it)
                }
                cache.reset(this@BackgroundFetcher)
            }

            override fun shouldFetch(data: List<WordCategory>?): Boolean {
                // Any one condition is enough, so forceRefresh or an empty store bypasses the
                // throttle entirely.
                return forceRefresh || data == null || data.isEmpty() || cache.shouldFetch(this@BackgroundFetcher)
            }

            override fun createCall(): LiveData<NetworkResource<WordCategoryResponse>> {
                return remoteSource.loadBackgroundCategories(extraData)
            }

            /**
             * Drops every category whose type is not 3 by rewriting the body's own list in place,
             * which needs that list to be mutable. The filtered list reaches super.extractBody
             * only through this mutation. For example, 5 categories with 2 of type 3 leave 2, and
             * if all 5 are type 3 the list is left untouched.
             */
            override fun extractBody(response: Success<WordCategoryResponse>): WordCategoryResponse {
                val categories = response.body.categories
                categories?.let {
                    val originCategories = it
                    val newCategories = mutableListOf<WordCategory>()
                    originCategories.forEach { category ->
                        if (category.type == 3) {
                            newCategories.add(category)
                        }
                    }

                    if (originCategories.size != newCategories.size) {
                        originCategories.clear()
                        originCategories.addAll(newCategories)
                    }
                }
                return super.extractBody(response)
            }

        }.getResult()
    }

    companion object {
        /**
         * lazy defaults to synchronized initialization, so concurrent first reads build a single
         * fetcher, and the private constructor makes this the only instance.
         */
        private val instanceLazy = lazy {
            BackgroundFetcher(UgcDependencies.instance().getAppExecutors(),
                    DefaultBackgroundRepository,
                    WordBackgroundRepositoryImpl
            )
        }

        val instance: BackgroundFetcher by instanceLazy
    }
}
