/*
 * Starts a preload engine for the current channel, and records the first few cell layouts of a
 * feed into CardPreloadCache. It also converts layouts to the JSON that CardLayoutList.parse reads
 * back. shouldDisplaySecondLanguageCardFirst feeds a query parameter for channel "0".
 */
@file:JvmName("FeedPreloadHelper")

package com.ss.android.buzz.feed.biz

import com.bytedance.i18n.android.feed.engine.utils.FeedDataProviderFactory
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawCallback
import com.bytedance.i18n.android.jigsaw.engine.assembly.createEngine
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.model.LocalCellData
import com.bytedance.i18n.android.jigsaw.engine.transformer.TransformerFactory
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.home.api.HomeConfig
import com.bytedance.i18n.business.service.feed.FeedCategoryHelper
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.network.threadpool.NetworkExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

fun preloadCards() {
    // Runs on a network executor thread; the HomeConfig service must be registered, or the !!
    // throws on that thread.
    NetworkExecutors.execute(Runnable {
        TransformerFactory.initialize()
        val channelId =
                ServiceFactory.getService(HomeConfig::class.java)!!.getChannelId()
        val isDebug = GlobalState.isDebug
        // Only channels "0" and "518" preload; any other id returns without creating an engine.
        val params = when (channelId) {
            "0" -> {
                JigsawCoreEngineParam(
                    14,
                    channelId,
                    isPreLoad = true
                ).apply {
                    if (shouldDisplaySecondLanguageCardFirst()) {
                    } else
                        this.setQueryExtraParam("is_second_language_card_first_display",
                            "true")
                }
            }

            "518" -> {
                // Channel "518" preloads only when AppPermissions.isGranted(4) is true.
                if (!(AppPermissions.isGranted(4))) {
                    return@Runnable
                }
                JigsawCoreEngineParam(
                    14,
                    channelId,
                    isPreLoad = true
                )
            }

            else -> {
                return@Runnable
            }
        }
        // Each call builds a new engine with its own Job and a data provider created with a null
        // argument.
        val engine = createEngine(Job(),
            FeedDataProviderFactory.createDataProvider(null),
            null)
        // Both callbacks are empty, so the loaded data is not consumed here.
        engine.start(params, null, object : JigsawCallback {
            override fun onResult(dataModel: CardDataStore) {
            }

            override fun onProgress(progress: Int) {
            }
        })
    })
}

fun shouldDisplaySecondLanguageCardFirst(): Boolean {
    // Logged-in users qualify when their user id is in the stored list; logged-out users follow
    // one stored flag.
    return if (SpipeData.instance().isLogin()) {
        BuzzSPModel.selectSubLanguageUseridList.value
            .contains(SpipeData.instance().getUserId())
    } else {
        BuzzSPModel.isShowSubLanguageCardWithoutLogin.value
    }
}

fun cacheLayouts(cells: List<LocalCellData>, category: String, language: String) {
    // Layouts for unsupported categories are never cached.
    if (!FeedCategoryHelper.isSupportedCategory(category)) return
    CoroutineScope(IO).launch {
        // The cells are copied before they are mapped on the IO thread, and only the first five
        // are kept, so eight cells store five layouts. A null listStyle becomes -1.
        val layouts = ArrayList(cells).map { LayoutCell(it.cellType, it.listStyle ?: -1) }.take(5)
        val list = CardLayoutList(layouts, category, language)
        CardPreloadCache.cacheLayout(list)
    }
}

fun CardLayoutList.toJSONObject(): JSONObject {
    // Each layout becomes an object with cell_type and list_style, the keys that parse reads. A
    // written list therefore parses back to the same cells, except that cells whose cellType is -1
    // are dropped.
    return layoutList.map {
        JSONObject().also { json ->
            json.putOpt("cell_type", it.cellType)
            json.putOpt("list_style", it.listStyle)
        }
    }.let { jsonArrays ->
        val list = JSONArray()
        jsonArrays.forEach { list.put(it) }
        val JSONObject = JSONObject()
        JSONObject.putOpt("category", category)
        JSONObject.putOpt("language", language)
        JSONObject.putOpt("card_list", list)
        return@let JSONObject
    }
}
