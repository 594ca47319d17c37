/*
 * Fetches the details of the article being reposted and turns every outcome into a nullable
 * result. The suspending call builds the request URL from the app's API config, runs the HTTP GET
 * and JSON parsing on a background pool, and unwraps the response. A 403 permission status becomes
 * a placeholder article marked invisible, and any other failure becomes null.
 */
package com.bytedance.i18n.ugc.publish.repost.repository

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BuzzArticleInfo
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext

object ArticleInfoRepository {

    suspend fun fetchArticleInfo(
        groupId: Long,
        itemId: Long = groupId,
        aggrType: Int = 0,
        comeFrom: String = ""
    ): BuzzArticleInfo? {
        // withContext moves the network call and parsing off the caller's dispatcher, and the
        // block's last expression, articleInfo, is the return value.
        return withContext(ThreadPools.getDefaultThreadPool()) {
            var articleInfo: BuzzArticleInfo? = null
            try {
                val apiConfig = UgcDependencies.appDependency
                    .apiConfig

                val url = UrlBuilder("https://${apiConfig.topHost}/api/${apiConfig.alias}/article/info")
                url.addParam("group_id", groupId)
                url.addParam("item_id", itemId)
                url.addParam("aggr_type", aggrType) // 默认值
                url.addParam("context", 1)
                url.addParam("come_from", comeFrom) // 默认值为空

                val resString = apiConfig.httpClient.get(url.build())
                val resp = GsonProvider.getGson()
                    .fromJson<BaseResp<BuzzArticleInfo>>(
                        resString,
                        object : TypeToken<BaseResp<BuzzArticleInfo>>() {}.type
                    )

                // This is checked before isSuccess, so a forbidden response yields the hidden
                // placeholder below rather than null.
                if (resp.permissionStatus == 403) { // 无权限
                    throw ForbiddenException(resp.permissionStatus)
                }

                if (resp.isSuccess) {
                    // A success response with null data throws a NullPointerException here, which
                    // the generic catch turns into null.
                    articleInfo = resp.data!!
                } else {
                    throw ServerRespException(resp.errorCode, responseJson = JsonParser().parse(resString))
                }
            } catch (e: ForbiddenException) { // 根据权限显示消失
                articleInfo = BuzzArticleInfo().apply {
                    this.visible = false
                }
            } catch (e: Exception) {
                // 其他错误时返回 null
            }
            articleInfo
        }
    }

}
