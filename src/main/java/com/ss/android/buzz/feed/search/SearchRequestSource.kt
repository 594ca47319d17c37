/*
 * Builds the search request for the feed engine. buildUrl reads the search fields from the core
 * param's extra query params and fills defaults for missing ones. It then decides the page size
 * and whether to ask for the tab list, and reports a search event. Finally it returns the full
 * search URL, while buildParams adds nothing and buildBody sends the stream query. Every buildUrl
 * call sends one SearchActionEvent, so building the URL twice for the same page reports twice.
 */
package com.ss.android.buzz.feed.search

import android.net.Uri
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.RequestParamsBuilder
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.FeatureModuleProvider
import com.ss.android.buzz.event.SearchActionEvent
import com.ss.android.buzz.event.send
import com.ss.android.buzz.util.BuzzArticleQueryApiHelper
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig

class SearchRequestSource(val fragment: Fragment) : RequestParamsBuilder {

    /**
     * Read once when the source is created; later changes to the app config do not reach this
     * instance.
     */
    val appInfo: ApiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig

    /**
     * Gives "1" only when the parent fragment's feed presenter exists and its loading value is
     * true; a missing presenter or a null loading value gives "0". requireParentFragment throws if
     * this fragment has no parent fragment.
     */
    private fun getNeedSearchTabListFlag(): String {
        val featureModule = ServiceFactory.getService(FeatureModuleProvider::class.java)

        val presenter =
            featureModule.getFeedPresenter(fragment.requireParentFragment())

        val flag = presenter?.loading?.value
        return if (flag == true) {
            "1"
        } else {
            "0"
        }
    }

    override fun buildUrl(key: CoreParamBundle, context: JigsawRequestConfig): String {
        val param = key.coreParam
        // keyword alone has no fallback and stays nullable; every other field gets an empty or "0"
        // default.
        val keyword = param.extraQueryParams()["keyword"]
        val searchEnterType = param.extraQueryParams()["search_enter_type"] ?: ""
        val pageId = param.extraQueryParams()["page_id"] ?: "0"
        val pageType = param.extraQueryParams()["page_type"] ?: "0"
        val from = param.extraQueryParams()["search_from"] ?: ""
        val offset = param.extraQueryParams()["offset"] ?: "0"
        val originKeyword = param.extraQueryParams()["origin_keyword"] ?: ""
        val originSearchId = param.extraQueryParams()["origin_search_id"] ?: "0"
        val correctLevel = param.extraQueryParams()["correct_level"] ?: "0"
        val searchTab = param.extraQueryParams()["search_tab"] ?: ""
        val minTime = param.extraQueryParams()["min_time"] ?: ""
        val searchId = param.extraQueryParams()["search_id"] ?: ""
        val needSearchTabListFlag = getNeedSearchTabListFlag()

        // 首屏配置开启时，综合搜索第一页使用配置的数量
        val optimizeEnable = (BuzzSettings.searchFirstScreenConfig.value?.optEnable == true) && offset == "0" && (searchTab == "general")
        // With the config enabled, offset "0", tab "general" and a configured count of 12, count
        // is "12"; the same search at offset "20", or on any other tab, uses "20".
        val count = if (optimizeEnable) {
            "${BuzzSettings.searchFirstScreenConfig.value?.count}"
        } else "20"
        // Reported before the URL is assembled, once per call.
        reportSearch(from, offset, searchTab)
        // Host and API version come from the app config; every key is appended even when it holds
        // an empty default, so the server always receives the full set of parameters.
        return Uri.parse("${appInfo.host}/api/${appInfo.apiVersion}/general/search_v2").buildUpon()
            .apply {
                appendQueryParameter("keyword", keyword)
                appendQueryParameter("count", count)
                appendQueryParameter("offset", offset)
                appendQueryParameter("logo", "helo")
                appendQueryParameter("search_tab", searchTab)
                appendQueryParameter("search_id", searchId)
                appendQueryParameter("search_enter_type", searchEnterType)
                appendQueryParameter("search_from", from)
                appendQueryParameter("page_id", pageId)
                appendQueryParameter("page_type", pageType)
                appendQueryParameter("origin_keyword", originKeyword)
                appendQueryParameter("origin_search_id", originSearchId)
                appendQueryParameter("correct_level", correctLevel)
                appendQueryParameter("min_time", minTime)
                appendQueryParameter("need_search_tab_list", needSearchTabListFlag)
            }.toString()
    }

    private fun reportSearch(from: String, offset: String, searchTab: String) {
        SearchActionEvent(from, offset, searchTab).send()
    }

    override fun buildParams(
        key: CoreParamBundle,
        collectData: Map<String, Any>
    ): Map<String, String> {
        // All search parameters travel in the URL from buildUrl, so no extra params are
        // needed.
        return mapOf()
    }

    override fun buildBody(key: CoreParamBundle, collectData: Map<String, Any>): String {
        // The body: the core param's stream query (category and extras), not any search field.
        return BuzzArticleQueryApiHelper.buildRequestParams(key.coreParam).toString()
    }
}
