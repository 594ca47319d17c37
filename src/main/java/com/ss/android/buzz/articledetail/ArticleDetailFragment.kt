package com.ss.android.buzz.articledetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.ad.ArticleAdHelper
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.articledetail.monitor.ArticlePageTimer
import com.ss.android.buzz.articledetail.status.ArticleWebViewClient
import com.ss.android.buzz.articledetail.view.ArticleDetailErrorStatusView
import com.ss.android.buzz.articledetail.view.delegate.ArticleActionBarDelegate
import com.ss.android.buzz.articledetail.view.delegate.ArticleCommentBarDelegate
import com.ss.android.buzz.articledetail.view.delegate.ArticleDetailTitleBarDelegate
import com.ss.android.buzz.articledetail.view.delegate.ArticleWebViewDelegate
import com.ss.android.buzz.articledetail.view.delegate.RelatedArticleDelegate
import com.ss.android.buzz.articledetail.viewmodel.ArticleDetailRequest
import com.ss.android.buzz.articledetail.viewmodel.ArticleDetailViewModel
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.common.result.Result2
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The long-article page: the article that the feed card cached (ArticleCache, by the route's
 * group_id) in a web view with its action bar, then its keywords, related articles and the bar's
 * like state from the article's info;
 * without a cached article, the info is asked for first and the page is set up from the article
 * that the info brings (the fallback).
 */
class ArticleDetailFragment : BuzzAbsFragment() {

    lateinit var viewModel: ArticleDetailViewModel
    private val webViewDelegate = ArticleWebViewDelegate()
    private val relatedDelegate = RelatedArticleDelegate()
    private val actionBarDelegate = ArticleActionBarDelegate()
    private val commentBarDelegate = ArticleCommentBarDelegate()
    private val titleBarDelegate = ArticleDetailTitleBarDelegate()
    private val adHelper = ArticleAdHelper()
    private var articleModel: ArticleModel? = null
    private var groupId = 0L
    private var categoryName = ""
    private val observedInfo = mutableSetOf<Boolean>()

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
        relatedDelegate.initRelatedArticleView(this)
        val model = articleModel
        if (model != null) {
            webViewDelegate.initWebView(this, model)
            titleBarDelegate.initTitleBar(this, model)
            with(actionBarDelegate) { initActionBar(model) }
            initCommentBar(this, model)
            ArticlePageTimer.reportViewCreateReady(context, model)
            loadArticle(model)
            return
        }
        showStatus(ArticleDetailErrorStatusView.ErrorStatus.LOADING)
        val request = ArticleDetailRequest(groupId.toString(), arguments?.getLong("item_id")?.toString() ?: "0",
            arguments?.getInt("aggr_type")?.toString() ?: "0", categoryName)
        view.findViewById<ArticleDetailErrorStatusView>(R.id.status_view)!!.setRetryAction {
            showStatus(ArticleDetailErrorStatusView.ErrorStatus.LOADING)
            viewModel.requestDetail(request)
        }
        viewModel.requestDetail(request)
        viewModel.getFeedLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> result.data.fallBackArticleModel?.let {
                    if (articleModel != null) return@let
                    articleModel = it
                    showStatus(ArticleDetailErrorStatusView.ErrorStatus.HIDE)
                    viewModel.loadArticleDetail(request, it)
                    webViewDelegate.fallBackWebView(this, it)
                    titleBarDelegate.initTitleBar(this, it)
                }
                is Result2.Failure -> showStatus(ArticleDetailErrorStatusView.ErrorStatus.ERROR)
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        observedInfo.clear()
    }

    fun isViewDestroyed(): Boolean = view == null

    fun isFragmentDestroyed(): Boolean = !isAdded || view == null

    val webView: WebView?
        get() = webViewDelegate.webView

    fun bindWebView(webView: WebView) {
        webViewDelegate.webView = webView
    }

    fun loadArticle(articleModel: ArticleModel) {
        viewModel.loadArticleWithCategory(articleModel, categoryName)
    }

    fun updateRelatedArticleView(fragment: ArticleDetailFragment, articleModel: ArticleModel, articleInfo: ArticleInfo) {
        relatedDelegate.updateRelatedArticleView(fragment, articleModel, articleInfo)
    }

    /**
     * Once the page is up (its bridge answered, or the original page finished): the article's
     * info (for a fallback page the one its request brought) shows the keywords and related
     * articles, or a deleted article, and closes the load record; without it they stay hidden.
     */
    fun observeArticleData(fallBack: Boolean, transClient: ArticleWebViewClient?) {
        // The page tells its height again as it grows: the info is followed once.
        if (isViewDestroyed() || !observedInfo.add(fallBack)) return
        val fromFeedCard = !fallBack
        val data = if (fallBack) viewModel.getFeedLiveData() else viewModel.getDetailLiveData()
        data.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    ArticlePageTimer.reportArticleInfoReady(context, transClient, fromFeedCard, true)
                    val model = articleModel ?: return@observe
                    if (result.data.isDeleted) {
                        showStatus(ArticleDetailErrorStatusView.ErrorStatus.ARTICLE_DELETE)
                        with(actionBarDelegate) { hideActionBarContainer(model) }
                        with(adHelper) { hideAdContainer(model) }
                    } else if (fallBack) {
                        titleBarDelegate.fallBackTitleBar(this, model, result.data)
                        relatedDelegate.fallBackRelatedArticleView(this, model, result.data)
                        with(actionBarDelegate) { fallBackActionBar(model, result.data) }
                        commentBarDelegate.fallBackCommentBar(this, model)
                    } else {
                        updateTitleBar(this, model, result.data)
                        relatedDelegate.updateRelatedArticleView(this, model, result.data)
                        with(actionBarDelegate) { updateActionBar(model, result.data) }
                        updateCommentBar(this, model)
                    }
                    if (!result.data.isDeleted) {
                        // The article's ad (its info's common_native_ad) under the action bar.
                        with(adHelper) { updateAdView(model, result.data) }
                    }
                    ArticlePageTimer.reportAllPageReady(context, fromFeedCard)
                }
                is Result2.Failure -> {
                    ArticlePageTimer.reportArticleInfoReady(context, transClient, fromFeedCard, false, result.exception as? Exception)
                    articleModel?.let {
                        articleInfoErrorForTitleBar(this, it)
                        relatedDelegate.articleInfoErrorForRelated(this, it)
                        commentBarDelegate.articleInfoErrorForComment(this, it)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * The title bar's author, avatar and follow state from the article's info.
     */
    fun updateTitleBar(fragment: ArticleDetailFragment, articleModel: ArticleModel, articleInfo: ArticleInfo) {
        titleBarDelegate.updateTitleBar(fragment, articleModel, articleInfo)
    }

    fun articleInfoErrorForTitleBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        titleBarDelegate.articleInfoErrorForTitleBar(fragment, articleModel)
    }

    /**
     * The bottom comment bar: its text opens the comment input, its buttons share and go to the
     * comments.
     */
    fun initCommentBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        commentBarDelegate.initCommentBar(fragment, articleModel)
    }

    /**
     * The article's comments under it, once its info came.
     */
    fun updateCommentBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        commentBarDelegate.updateCommentBar(fragment, articleModel)
    }

    /**
     * Without the article's info the action bar is set up from the article alone.
     */
    fun fallBackActionBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        with(actionBarDelegate) { fragment.initActionBar(articleModel) }
    }

    private fun showStatus(status: ArticleDetailErrorStatusView.ErrorStatus) {
        view?.findViewById<ArticleDetailErrorStatusView>(R.id.status_view)?.setStatus(status)
    }
}
