/*
 * Supplies layer configuration as single-value flows. fetchFlow emits whatever LayerConfigFetcher
 * returns, then runs the startup task and shows the Polaris banner when the flow ends.
 * fetchLatestFlow emits the text of the bundled default_layer_configs.json asset, or an empty
 * string if reading fails.
 */
package com.ss.android.buzz.helolayer

import android.app.Application
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerFlowSource
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.StartupTask
import com.ss.android.buzz.polaris.banner.PolarisBannerCallback
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * 提供图层配置：网络拉取，或读取本地默认配置
 */
class LayerFlowProvider : CallOfLayerFlowSource {

    override suspend fun fetchFlow(): Flow<String> =
        flow { emit(LayerConfigFetcher.fetchLayerConfig()) }
            .onCompletion {
                ServiceFactory.getService(StartupTask::class.java).run()
                ServiceFactory.getService(PolarisBannerCallback::class.java).show()
            }

    override suspend fun fetchLatestFlow(): Flow<String> =
        flow {
            val builder = StringBuilder()
            val application: Application = ArticleBaseBuildConfig.sApplication
            val inputStream = application.assets.open("default_layer_configs.json")
            val inputStreamReader = InputStreamReader(inputStream)

            val bufferedReader = BufferedReader(inputStreamReader)
            var line = bufferedReader.readLine()
            while (line != null) {
                // readLine strips line terminators, so the asset's lines are joined with no
                // newlines between them.
                builder.append(line)
                line = bufferedReader.readLine()
            }
            // The streams are closed only after a full read; if open or readLine throws, control
            // jumps to catch.
            bufferedReader.close()
            inputStreamReader.close()
            inputStream.close()
            emit(builder.toString())
        }.catch {
            emit("")
        }

}
