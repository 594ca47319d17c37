/*
 * Shows a web page inside a slide-back activity, either as a video page with a title bar or as a
 * profile page without one. Launcher.launch packs the URL, page type and ids into an intent
 * bundle. initContent reads them back, sets up the views and the web view, prepares sharing
 * statistics and then loads the URL with tracking parameters added. An item saved by cacheArticle
 * before launch is taken once from the shared feed cache and used for those parameters and for
 * sharing. The title bar reports close and share taps through AbemaCallback, and follow actions
 * from the page arrive through the schema callback.
 */
package com.ss.android.application.article.detail.newdetail.abemaTV

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.core.AppConfig
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.events.AppEvents
import com.ss.android.application.app.schema.IArticleJSBridge
import com.ss.android.application.app.schema.SchemaCallback
import com.ss.android.application.article.article.FeedCell
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.feed.FeedDataResult
import com.ss.android.application.article.share.ArticleShareHelper
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.buzz.BuzzWebService
import com.ss.android.framework.hybird.JsBridgeRegistry
import com.ss.android.framework.hybird.SSWebView
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.framework.statistic.ErrorLogger
import com.ss.android.framework.statistic.StatisticConstants
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.StatisticsUtils
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.utils.ViewUtils
import id.co.quavinia.R
import org.json.JSONObject

class AbemaBrowserActivity : AbsSlideBackActivity(), AbemaCallback {

  private var url: String? = null
  private var pageType: String? = null
  private var groupId = 0L
  private var userId = 0L
  private var startTime = 0L
  private lateinit var mJsObject: IArticleJSBridge
  private lateinit var mAbemaJSBridge: AbemaJsBridge
  private lateinit var mLoadView: View
  private lateinit var mWebView: SSWebView
  private lateinit var mTitleBarView: AbemaTitleBarView
  private var shareHelper: ArticleShareHelper? = null
  private var feedItem: FeedCell? = null

  override fun getLayoutId(): Int {
    return R.layout.abema_detail_layout
  }

  /**
   * The order matters: pageType and the ids must be read before bindViews and initStatistics use
   * them, and the URL is loaded last because it needs the web view and feedItem.
   */
  override fun initContent() {
    readIntentExtras()
    bindViews()
    initStatistics()

    loadPageUrl()
  }

  private fun readIntentExtras() {
    intent?.getBundleExtra("bundle_abema")?.let {
      pageType = it.getString("bundle_abema_page_type")
      url = it.getString("bundle_abema_url")
      groupId = it.getLong("group_id")
      userId = it.getLong("user_id")
    }

    // Reads slot 1 of the shared feed cache, the slot cacheArticle writes, and takes its first
    // item. also runs on the result of getOrNull even when that is null, so the cache is cleared
    // whenever any cached result was found. If nothing was cached, feedItem stays null.
    feedItem = AppConfig.getInstance().getCachedFeed(1, null)?.let { res ->
      res.items?.getOrNull(0).also { AppConfig.getInstance().clearCachedFeed() }
    }
  }

  private fun bindViews() {
    mTitleBarView = findViewById(R.id.abema_titleBar)!!
    mWebView = findViewById(R.id.abema_webView)!!
    mLoadView = findViewById(R.id.abema_progress_bar)!!

    // Any other page type keeps the layout's default visibility and gets no title-bar callback.
    when (pageType) {
      "abema_video" -> {
        ViewUtils.setVisibility(mTitleBarView, View.VISIBLE)
        ViewUtils.setVisibility(mLoadView, View.VISIBLE)
        mTitleBarView.setClickCallBack(this)
      }

      "abema_profile" -> {
        ViewUtils.setVisibility(mLoadView, View.VISIBLE)
        ViewUtils.setVisibility(mTitleBarView, View.GONE)
      }
    }
    initWebView()
  }

  private fun initWebView() {
    val context = this@AbemaBrowserActivity

    ServiceLocator.findService(BuzzWebService::class.java)!!.setupWebView(context, true, mWebView)

    mWebView.setBackgroundColor(Color.BLACK)

    mJsObject = AppConfig.getInstance().createJsObject(context, mWebView, null) as IArticleJSBridge

    ServiceLocator.getService(JsBridgeRegistry::class.java).let {
      it.register(mJsObject, context, mEventParamHelper)
    }

    mAbemaJSBridge = AbemaJsBridge(this)
    // This is assigned after setupWebView, so it replaces any client set there.
    mWebView.webViewClient = AbemaWebViewClient(this, mAbemaJSBridge, mJsObject)

    // register 'FollowInDetail' callback
    mJsObject.setSchemaCallback(object : SchemaCallback {
      override fun onResult(success: Boolean, query: Map<String, String>?, name: String?) {
        // Schema results with other names are ignored.
        if ("FollowInDetail" == name) {
          handleFollowQuery(success, query)
        }
      }
    })

  }

  companion object Launcher {
    /**
     * The helper's values are copied into the intent extras. Arguments left out arrive as empty
     * strings or 0, so an empty type matches neither page branch.
     */
    fun launch(context: Context, helper: EventParamHelper? = null, url: String = "", groupId: Long = 0, userId: Long = 0, type: String = "") {
      val intent = Intent(context, AbemaBrowserActivity::class.java)
      helper?.let {
        intent.putExtras(EventParamHelper(it, EventParamHelper::class.java.name).toBundle(null))
      }

      val abemaBundle = Bundle().also {
        it.putString("bundle_abema_url", url)
        it.putString("bundle_abema_page_type", type)
        it.putLong("group_id", groupId)
        it.putLong("user_id", userId)
      }

      intent.putExtra("bundle_abema", abemaBundle)

      context.startActivity(intent)
    }

    /**
     * Must be called before launch for the new activity to pick the item up. Writing slot 1 again
     * overwrites any item that has not yet been read.
     */
    fun cacheArticle(ref: FeedCell) {
      FeedDataResult().also {
        it.items = listOf(ref)
        AppConfig.getInstance().putCachedFeed(it, 1, null)
      }
    }
  }

  /**
   * Toggles the subscription for the first action's id. If it is not followed yet, it subscribes
   * and marks the list for refresh; otherwise it unsubscribes. A failed result or missing
   * queryData does nothing.
   */
  private fun handleFollowQuery(success: Boolean, query: Map<String, String>?) {
    if (success) {
      val qData: String? = query?.get("queryData")
      if (qData != null) {
        val jsData = JSONObject(qData)
        try {
          // An empty actions array returns without change. When the array is missing, it is null,
          // so length() throws; the catch below only logs that.
          jsData.optJSONArray("actions").let {
            if (it.length() == 0) return@let
            // optLong gives 0 when the action has no id.
            val id = it.getJSONObject(0).optLong("id")
            val hasFollow = ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager().isSubscribed(id)
            if (!hasFollow) {
              SubscribeItem().also { series ->
                series.setId(id)
                series.setUrl(url)
                ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager().subscribe(series)
              }
              ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager().setNeedRefresh(true)
            } else {
              ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager().unsubscribe(id)
            }
          }
        } catch (ex: Exception) {
          ErrorLogger.logException(ex)
        }
      }
    }
  }

  private fun initStatistics() {
    mEventParamHelper.putValue("dislike_position", "navigation_bar")
    mEventParamHelper.putValue("user_id", userId.toString())

    // Share position is 5 for profile pages and 1 for every other type.
    shareHelper = ArticleShareHelper(getHostActivity() as AbsActivity, mEventParamHelper, 4).also {
      it.setSharePosition(if (pageType == "abema_profile") 5 else 1)
    }
  }

  private fun loadPageUrl() {
    // With no network the method returns and no URL is loaded.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      return
    }

    url?.let {
      // If feedItem is null, StringBuilder.append writes the text "null", so the URL gets
      // "&group_id=null" and similar pairs.
      val abemaActivityUrl = StringBuilder(ServiceLocator.getService(NetClientService::class.java).buildUrl(it))
      val eventType = mEventParamHelper.getValue("enter_from")
      abemaActivityUrl.run {
        append("&group_id=").append(feedItem?.article?.mGroupId)
        append("&item_id=").append(feedItem?.article?.mItemId)
        append("&impr_id=").append(feedItem?.article?.mImprId)
        append("&enter_from=").append(eventType)
        append("&api_version=").append(com.bytedance.i18n.business.framework.legacy.service.constants.AppConstants.API_VERSION)
      }

      mWebView.loadUrl(abemaActivityUrl.toString())
    }
  }

  override fun onResume() {
    super.onResume()
    // Stay time is tracked only on video pages, from each resume to the next pause.
    if (pageType == "abema_video") {
      startTime = System.currentTimeMillis()
    }
  }

  override fun onPause() {
    super.onPause()
    if (pageType == "abema_video") {
      reportStayTime()
      // Reset so the next resume starts a new interval.
      startTime = 0
    }
  }

  override fun launchIntent(intent: Intent) {
    startActivity(intent)
  }

  override fun onClose() {
    finish()
  }

  override fun hideLoading() {
    ViewUtils.setVisibility(mLoadView, View.GONE)
  }

  override fun onShare() {
    if (pageType == "abema_video") {
      // Only the final argument differs by page type: 20 for video and 19 otherwise.
      shareHelper?.share(getArticle(), StatisticConstants.Share.DEFAULT, 20)
    } else {
      shareHelper?.share(getArticle(), StatisticConstants.Share.DEFAULT, 19)
    }
  }

  private fun getArticle(): Article? {
    // A cached item always wins, even if its article is null. Otherwise an Article is built from
    // groupId for video pages or from userId for profile pages.
    feedItem?.let { return it.article }
    return when (pageType) {
      "abema_video" -> Article(groupId, 0, 0)
      "abema_profile" -> Article(0, userId, 0)
      else -> null
    }
  }

  private fun reportStayTime() {
    // Negative differences are clamped to 0. For example, 4500 ms becomes a stay time of 4.5 s
    // below.
    val stayTime = (System.currentTimeMillis() - startTime).let {
      if (it < 0) 0 else it
    }

    StatisticsUtils.putItemIdInfo(eventParamHelper, getArticle())
    AppEvents.StayPageEvent().also {
      it.mStayTime = (stayTime.toDouble() / 1000.0)
    }.withParams(mEventParamHelper).let {
      EventTracker.onEvent(BaseApplication.instance, it)
    }
  }
}
