/*
 * Serves the trends list through the fetcher's two sources: the first answers from an in-memory
 * cache and the second downloads the trend response, checks it and turns it into rows. saveData
 * fills the cache, so the first source fails with "no cache" until a save has happened. The cache
 * sits in the companion, so every instance shares it. Any exception in building the URL, the
 * request, the parse or the server checks comes back as a Result2.Failure instead of being thrown.
 */
package com.bytedance.i18n.business.trends.list.data

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.model.TrendsEmptyModel
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.kirby.DataFetcher
import com.ss.android.network.AbsNetworkClient
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

/**
 * The trends list's rows: the server's trends (/hot_word/trend), the last answer kept in memory
 * as the quick first source.
 */
class TrendsDataSource : DataFetcher<List<TrendsBaseModel>, Unit> {
    companion object {
        /**
         * Volatile, so a list saved on one thread is seen by a fetch on another.
         */
        @Volatile
        private var cache: List<TrendsBaseModel>? = null
    }

    private val apiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val client: NetworkClient = AbsNetworkClient.getDefault()

    override suspend fun fetchFromFirstSource(param: Unit?): Result2<List<TrendsBaseModel>> {
        val cached = cache ?: return Result2.Failure(RuntimeException("no cache"))
        // The success is tagged as a cache answer, so its reader can tell it from a network one.
        return Result2.Success(cached).apply { requestType = RequestType.CACHE }
    }

    override suspend fun fetchFromSecondSource(param: Unit?): Result2<List<TrendsBaseModel>> {
        return try {
            val url = UrlBuilder("${apiConfig.host}/api/${apiConfig.apiVersion}/hot_word/trend")
            val json = client.get(url.build())
            val response = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzHotWordsDataV2>>(
                json, object : TypeToken<BaseResp<BuzzHotWordsDataV2>>() {}.type
            )
            // A 403 permission status is checked before the success flag, so it surfaces as
            // ForbiddenException and not as a general server error.
            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }
            if (!response.isSuccess) {
                // Other failed answers carry the server's error code and the raw body parsed back
                // to JSON.
                throw ServerRespException(response.errorCode, null, JsonParser().parse(json))
            }
            // A successful answer without data fails with NullPointerException, which the catch
            // below turns into a Failure like the rest.
            Result2.Success(toRows(response.data ?: throw NullPointerException()))
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    override suspend fun saveData(data: List<TrendsBaseModel>) {
        cache = data
    }

    // Pinned trends first, then the trends ranked from 1 (those also in the rising list marked
    // rising), then the list's end row.
    private fun toRows(data: BuzzHotWordsDataV2): List<TrendsBaseModel> {
        // Trends with a null id are dropped here, so a trend is marked rising only when its
        // non-null id is in the rising list.
        val risingIds = data.realTimes.orEmpty().mapNotNull { it.id }.toSet()
        val rows = ArrayList<TrendsBaseModel>()
        data.pinTrends.orEmpty().forEach { rows.add(it.apply { isPin = true }) }
        data.trends.orEmpty().forEachIndexed { i, trend ->
            rows.add(trend.apply {
                // Ranks count only the unpinned trends: after two pinned rows, trends a and b get
                // index 1 and 2, and pinned rows keep whatever index they had.
                index = i + 1
                isRise = id in risingIds
            })
        }
        // The end row is added even when both lists are empty, so the result always holds at least
        // one row.
        rows.add(TrendsEmptyModel())
        return rows
    }
}
