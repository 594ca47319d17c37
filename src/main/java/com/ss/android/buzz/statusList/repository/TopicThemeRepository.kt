/*
 * Fetches the new_status theme type list and turns it into status list rows. loadThemeTypes issues
 * a GET, parses the BaseResp envelope and sends an rd_topic_status_list event. On any exception it
 * stores the error in an empty ThemeTypeListResult, and buildItems then maps the result to one
 * retry row, one empty-state row, or one StatusItem per entry.
 */
package com.ss.android.buzz.statusList.repository

import android.net.Uri
import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.event.send
import com.ss.android.buzz.statusList.event.RdTopicStatusListEvent
import com.ss.android.buzz.statusList.model.ThemeTypeListResult
import com.ss.android.buzz.statusList.view.EmptyStateItem
import com.ss.android.buzz.statusList.view.LoadingItem
import com.ss.android.buzz.statusList.view.RetryItem
import com.ss.android.buzz.statusList.view.StatusItem
import com.ss.android.buzz.statusList.view.StatusListItem
import com.ss.android.utils.AppConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

internal class TopicThemeRepository {
    private val apiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig

    private val networkClient = NetworkClient.getDefault()

    fun getLoadingItems(): List<StatusListItem> {
        return listOf(LoadingItem())
    }

    /**
     * Never throws: every Exception is caught, so callers always get rows back.
     */
    fun loadThemeTypes(): List<StatusListItem>? {
        val uri = Uri.parse("${apiConfig.host}/api/${apiConfig.apiVersion}/topic/theme_type_list?theme_type_key=new_status")
        var r: ThemeTypeListResult

        try {
            val startTime = System.currentTimeMillis()
            val ss = networkClient.get(uri.toString())
            val resp: BaseResp<ThemeTypeListResult> = GsonProvider.getDefaultGson().fromJson(ss, object : TypeToken<BaseResp<ThemeTypeListResult>>() {}.type)

            // The 403 check comes before isSuccess, so a forbidden response surfaces as
            // ForbiddenException rather than ServerRespException.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }

            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, response = JsonParser().parse(ss))
            }

            // A successful response without data throws here, and the catch below turns that into
            // a retry row.
            r = resp.data!!
            RdTopicStatusListEvent("success", System.currentTimeMillis() - startTime).send()
        } catch (e: Exception) {
            // Offline failures still yield a RetryItem but send no fail event, and no failure
            // event carries a duration.
            if (NetworkUtils.isNetworkAvailable(BaseApplication.instance)) {
                RdTopicStatusListEvent(result = "fail", errorCode = DimensionUtils.getErrorCode(e), errorMsg = e.message).send()
            }

            r = ThemeTypeListResult()
            r.error = e
        }

        return buildItems(r)
    }

    private fun buildItems(result: ThemeTypeListResult): List<StatusListItem>? {
        val data = result.data
        // An error wins over any data, so a failed load shows only a RetryItem.
        result.error?.let { e ->
            return listOf(RetryItem(e))
        }

        // Null data, null items and an empty list all produce one EmptyStateItem.
        if (data?.items.isNullOrEmpty()) {
            return listOf(EmptyStateItem())
        }

        return result.data?.items?.map {
            StatusItem(it)
        }
    }
}
