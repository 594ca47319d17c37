package com.ss.android.application.article.feed

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppCache
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.DetailData
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.NetworkClient
import com.ss.android.utils.AppConfig
import com.ss.android.utils.app.UrlBuilder
import org.json.JSONObject

/**
 * Loads a detail page's data from the server: the article's content (/article/content) and, when
 * the page has no article yet, the article (/article/info). What loads is kept in the AppCache.
 */
object DetailLoader {
    /**
     * Null when the content can't be had; an article that can't be had leaves it null.
     */
    @JvmStatic
    fun loadDetail(
        cache: AppCache,
        client: NetworkClient?,
        category: String?,
        aggrType: Int,
        withArticle: Boolean,
        itemId: Long,
        fromNotification: Boolean,
        groupId: Long
    ): DetailData? {
        val http = client ?: AbsNetworkClient.getDefault()
        val api = ServiceFactory.getService(AppConfig::class.java).apiConfig
        val base = "${api.getHost()}/api/${api.getApiVersion()}"
        val contentUrl = UrlBuilder("$base/article/content/1/$groupId/$itemId/$aggrType")
        if (!category.isNullOrEmpty()) {
            contentUrl.addParam("from_category", category)
        }
        val content = try {
            data(http.get(contentUrl.build()))?.optString("content", null)
        } catch (e: Exception) {
            null
        } ?: return null
        var article: Article? = null
        if (withArticle) {
            val infoUrl = UrlBuilder("$base/article/info")
            infoUrl.addParam("group_id", groupId)
            infoUrl.addParam("item_id", itemId)
            infoUrl.addParam("aggr_type", aggrType)
            // a page opened from a push tells the server so
            if (fromNotification) {
                infoUrl.addParam("from", "push")
            }
            article = try {
                data(http.get(infoUrl.build()))?.let { parseArticle(it, groupId, itemId, aggrType) }
            } catch (e: Exception) {
                null
            }
        }
        val detail = DetailData(article, content)
        cache.putDetail(Article(groupId, itemId, aggrType).getItemKey(), detail)
        return detail
    }

    private fun data(body: String?): JSONObject? {
        val json = JSONObject(body ?: return null)
        return if (json.optString("message") == "success") json.optJSONObject("data") else null
    }

    /**
     * The article as the info answers it: ids, texts, classes, the viewer's saved state and the
     * coupon's or event's props.
     */
    private fun parseArticle(json: JSONObject, groupId: Long, itemId: Long, aggrType: Int): Article {
        val article = Article(json.optLong("group_id", groupId), json.optLong("item_id", itemId), aggrType)
        article.parseJson(null, json)
        article.mSource = json.optString("source", null)
        article.mImprId = json.optString("impr_id")
        article.mMediaId = json.optLong("media_id")
        article.mArticleClass = json.optString("article_class", null)
        article.mArticleSubClass = json.optString("article_sub_class", null)
        article.mUserRepin = json.optInt("user_repin") == 1
        article.mMiddleImageJson = json.optJSONObject("middle_image")?.toString()
        article.mCouponPropsStr = json.optJSONObject("coupon_props")?.toString()
        article.mEventPropsStr = json.optJSONObject("events_props")?.toString()
        article.couponInfo = json.optJSONObject("coupon_info")
        return article
    }
}
