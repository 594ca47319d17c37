package com.ss.android.buzz.articledetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.monitor.ArticlePageTimer
import com.ss.android.buzz.articledetail.status.ArticleWebViewClient
import com.ss.android.buzz.articledetail.view.ArticleDetailErrorStatusView
import com.ss.android.buzz.articledetail.view.delegate.ArticleWebViewDelegate
import com.ss.android.buzz.articledetail.viewmodel.ArticleDetailRequest
import com.ss.android.buzz.articledetail.viewmodel.ArticleDetailViewModel
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.common.result.Result2
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The long-article page: the article that the feed card cached (ArticleCache, by the route's
 * group_id) in a web view; without a cached article, the article's info is asked for first and
 * the page is set up from the article that the info brings (the fallback).
 */
class ArticleDetailFragment : BuzzAbsFragment() {

    lateinit var viewModel: ArticleDetailViewModel
    private val webViewDelegate = ArticleWebViewDelegate()
    private var articleModel: ArticleModel? = null
    private var groupId = 0L
    private var categoryName = ""

    override fun fillEventParams(helper: EventParamHelper) {
        helper.put("article_class", "long_article")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = arguments?.getLong("group_id") ?: 0L
        categoryName = arguments?.getString("//topbuzz/buzz/long_article") ?: ""
        articleModel = ArticleCache.getArticleByGroupId(groupId)
        viewModel = ViewModelProvider(this).get(ArticleDetailViewModel::class.java)
        ArticlePageTimer.markStart(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.article_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = articleModel
        if (model != null) {
            webViewDelegate.initWebView(this, model)
            ArticlePageTimer.reportViewCreateReady(context, model)
            loadArticle(model)
            return
        }
        showStatus(ArticleDetailErrorStatusView.ErrorStatus.LOADING)
        val request = ArticleDetailRequest(groupId.toString(), arguments?.getLong("item_id")?.toString() ?: "0",
            arguments?.getInt("aggr_type")?.toString() ?: "0", categoryName)
        viewModel.requestDetail(request)
        viewModel.getFeedLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> result.data.fallBackArticleModel?.let {
                    if (articleModel != null) return@let
                    articleModel = it
                    showStatus(ArticleDetailErrorStatusView.ErrorStatus.HIDE)
                    viewModel.loadArticleDetail(request, it)
                    webViewDelegate.fallBackWebView(this, it)
                }
                is Result2.Failure -> showStatus(ArticleDetailErrorStatusView.ErrorStatus.ERROR)
                else -> Unit
            }
        }
    }

    fun isViewDestroyed(): Boolean = view == null

    fun bindWebView(webView: WebView) {
        webViewDelegate.webView = webView
    }

    fun loadArticle(articleModel: ArticleModel) {
        viewModel.loadArticleWithCategory(articleModel, categoryName)
    }

    /**
     * Once the page is up (its bridge answered, or the original page finished): the article's
     * info, the feed's request for a fallback page, closes the load record or shows a deleted
     * article.
     */
    fun observeArticleData(fallBack: Boolean, transClient: ArticleWebViewClient?) {
        if (isViewDestroyed()) return
        val fromFeedCard = !fallBack
        val data = if (fallBack) viewModel.getFeedLiveData() else viewModel.getDetailLiveData()
        data.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    ArticlePageTimer.reportArticleInfoReady(context, transClient, fromFeedCard, true)
                    if (result.data.isDeleted) {
                        showStatus(ArticleDetailErrorStatusView.ErrorStatus.ARTICLE_DELETE)
                    }
                    ArticlePageTimer.reportAllPageReady(context, fromFeedCard)
                }
                is Result2.Failure ->
                    ArticlePageTimer.reportArticleInfoReady(context, transClient, fromFeedCard, false, result.exception as? Exception)
                else -> Unit
            }
        }
    }

    private fun showStatus(status: ArticleDetailErrorStatusView.ErrorStatus) {
        view?.findViewById<ArticleDetailErrorStatusView>(R.id.status_view)?.setStatus(status)
    }
}
