/*
 * Serves article-detail screens from three DataRepository stores: two hold ArticleInfo and share
 * one ArticleInfoRepository, and one holds ArticleContent. The request and load methods launch
 * coroutines on the IO dispatcher that refresh or preload a store, and each getter maps that
 * store's resultData into the LiveData the UI observes. Info results are trimmed to related items
 * with a valid list style. Content results become a JavaScript call built with the stored
 * ArticleModel, so a load method must set that model before content results are mapped.
 */
package com.ss.android.buzz.articledetail.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.model.ArticleContent
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.articledetail.request.ArticleContentRepository
import com.ss.android.buzz.articledetail.request.ArticleContentRequest
import com.ss.android.buzz.articledetail.request.ArticleInfoRepository
import com.ss.android.buzz.articledetail.request.ArticleInfoRequest
import com.ss.android.buzz.articledetail.status.WebViewJsonBuilder
import com.ss.android.buzz.articledetail.webview.ArticleTypes
import com.ss.android.common.result.Result2
import com.ss.android.kirby.DataRepository
import com.ss.android.network.threadpool.ThreadPools.ioDispatcher
import kotlinx.coroutines.launch

class ArticleDetailViewModel(val context: Application) : AndroidViewModel(context) {

    /**
     * Written by both load methods and read inside the content mapping each time a result arrives,
     * not when getContentLiveData is called.
     */
    private var articleModel: ArticleModel? = null
    /**
     * A single instance passed to both info stores below.
     */
    private val dataSource = ArticleInfoRepository()

    //详情页下面feed流
    private val detailStore: DataRepository<ArticleInfo, ArticleInfoRequest> =
        DataRepository(dataSource  , ioDispatcher())
    //点击push进来的详情页
    private val feedStore: DataRepository<ArticleInfo, ArticleInfoRequest> =
        DataRepository(dataSource  , ioDispatcher())
    private val contentStore: DataRepository<ArticleContent, ArticleContentRequest> =
        DataRepository(ArticleContentRepository(), ioDispatcher())

    /**
     * Each call returns a new mapped LiveData, and filterItems runs on every emission.
     */
    fun getDetailLiveData(): LiveData<Result2<ArticleInfo>> {
        return detailStore.resultData.map {
            filterItems(it)
        }
    }

    fun getFeedLiveData(): LiveData<Result2<ArticleInfo>> {
        return feedStore.resultData.map {
            filterItems(it)
        }
    }



    private var filteredModel: ArticleInfo? = null

    /**
     * Builds a window.setContent call for the WebView that carries the body plus two JSON config
     * objects from WebViewJsonBuilder.
     */
    fun getContentLiveData(): LiveData<Result2<String>> =
        contentStore.resultData.map { result ->
            val articleModel = this.articleModel
            // Until a load method has set articleModel, every result, even Success, becomes
            // Failure.
            if (articleModel == null) {
                Result2.Failure(IllegalArgumentException("ArticleModel is null"))
            } else {
                // Only Success is rewritten, while Loading and Failure keep their meaning and
                // exception.
                when (result) {
                    is Result2.Success -> Result2.Success(
                        "window.setContent(" +
                                "{content:`${result.data.content}`,\"globalAppConfig\":${WebViewJsonBuilder.buildBaseParams(
                                    context,
                                    articleModel
                                )}," + "\"globalConfig\":${WebViewJsonBuilder.buildWebViewParams(
                                    context,
                                    articleModel
                                )}})"
                    )
                    is Result2.Loading -> Result2.Loading
                    is Result2.Failure -> Result2.Failure(result.exception)
                }
            }
        }

    /**
     * This is the only method that drives feedStore. It copies all four fields and sets
     * fallBackRequest to true.
     */
    fun requestDetail(articleDetailRequest: ArticleDetailRequest) {
        viewModelScope.launch(ioDispatcher()) {
            feedStore.refreshRemoteData(
                ArticleInfoRequest(
                    groupId = articleDetailRequest.groupId,
                    itemId = articleDetailRequest.itemId,
                    aggrType = articleDetailRequest.aggrType,
                    category = articleDetailRequest.category,
                    fallBackRequest = true
                )
            )
        }
    }

    /**
     * Fetches only the content and leaves both info stores untouched.
     */
    fun loadArticleDetail(
        articleDetailRequest: ArticleDetailRequest,
        articleModel: ArticleModel
    ) {
        // Set before launching, so the content mapping can find the model once results arrive.
        this.articleModel = articleModel
        viewModelScope.launch(ioDispatcher()) {
            // Uses preload here, while the info stores use refreshRemoteData.
            contentStore.preload(
                ArticleContentRequest(
                    groupId = articleDetailRequest.groupId,
                    itemId = articleDetailRequest.itemId,
                    aggrType = articleDetailRequest.aggrType,
                    category = articleDetailRequest.category
                )
            )
        }
    }


    /**
     * Starts two separate coroutines, so the info and content loads finish in no fixed order.
     */
    fun loadArticleWithCategory(articleModel: ArticleModel, category: String) {
        this.articleModel = articleModel
        viewModelScope.launch (ioDispatcher()){
            detailStore.refreshRemoteData(
                ArticleInfoRequest(
                    groupId = articleModel.groupId.toString(),
                    itemId = articleModel.itemId.toString(),
                    aggrType = articleModel.articleType.toString(),
                    category = category
                )
            )
        }
       viewModelScope.launch(ioDispatcher()) {
           contentStore.preload(
               ArticleContentRequest(
                   groupId = articleModel.groupId.toString(),
                   itemId = articleModel.itemId.toString(),
                   aggrType = articleModel.articleType.toString(),
                   category = category
               )
           )
       }
    }

    /**
     * Non-Success results pass through unchanged. For example, a Success with three related items,
     * one having an invalid listStyle, comes out with two.
     */
    private fun filterItems(result: Result2<ArticleInfo>) =
        if (result is Result2.Success) {
            val articleInfo = result.data
            val items = articleInfo.related.filter {
                ArticleTypes.isValidType(it.listStyle)
            }
            // Copy replaces only related and leaves the other ArticleInfo fields as they were.
            val filtered = articleInfo.copy(related = items)
            // Keeps the most recent filtered Success from either info store.
            filteredModel = filtered
            Result2.Success(filtered)
        } else {
            result
        }
}
