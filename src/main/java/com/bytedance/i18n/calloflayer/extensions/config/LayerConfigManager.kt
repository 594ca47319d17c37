/*
 * Decides whether a layer view may be shown, using per-layer settings parsed from JSON config,
 * launch statistics and per-key show records. Config comes either from a locally saved copy or
 * from the provider's flows. Each parse replaces the whole settings list and passes the global
 * frequency rule to ApplicationHolder. Views are matched to settings by comparing a setting's
 * layerType with the view's priority. markShown attaches the setting's rule to the view, and
 * shouldShow and markDismissed later read that rule's key to find the view's show record.
 */
package com.bytedance.i18n.calloflayer.extensions.config

import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerFlowSource
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerStrategy
import com.bytedance.i18n.calloflayer.core.api.ControllerConfigModel
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import org.json.JSONObject

object LayerConfigManager : CallOfLayerStrategy {

    var provider: CallOfLayerFlowSource? = null

    /**
     * Only replaced as a whole after a successful parse of data.items, never edited in place;
     * isEnabled reports whether it is non-empty.
     */
    private var configs = mutableListOf<LayerSetting>()
    private val cachedViews = mutableListOf<ViewItem>()
    /**
     * Set only by the first config parsed from the provider; after that, ensureConfigsLoaded does
     * nothing.
     */
    private var loading = AtomicBoolean(false)

    override fun start() {
        LaunchStats.recordLaunch()
    }

    override fun stop() {
        cachedViews.clear()
    }

    override fun isEnabled(): Boolean = configs.isNotEmpty()

    override fun markShown(view: ViewItem) {
        // Leaves the view unchanged when no setting's layerType equals the view priority or the
        // setting has no rule.
        val layerSetting = configs.firstOrNull { it.layerType == view.getPriority() } ?: return
        layerSetting.rule?.let {
            view.rule = it
        }
    }

    override fun shouldShow(view: ViewItem): Boolean {
        val layerSetting = configs.firstOrNull { it.layerType == view.getPriority() }
        // A view passes unless its setting has business config; the checks below run in order, and
        // the first failing one dismisses the view with a reason.
        val rule: ConfigSource? = layerSetting?.ruleSet?.config
        // No record exists when the view's rule is not a LayerRule or has no key, so recorded
        // counts and times then default to 0.
        val showRecord: ShowRecord? =
            if (layerSetting != null) (view.rule as? LayerRule)?.key?.let { ShowCountStore.getShowRecord(it) } else null


        if (rule != null) {
            if (rule.delayShowInterval != null) {
                // This measures from the first recordLaunch. With a 5000 ms delay and a first
                // launch 3000 ms ago, the view is dismissed.
                val app = System.currentTimeMillis() - LaunchStats.launchTime
                if (app < rule.delayShowInterval) {
                    ApplicationHolder.dismiss(view,"install interval not match")
                    return false
                }
            }
        }
        if (rule != null) {
            if (rule.launchLimit != null) {
                // With launchLimit 3, the view is held back on the first two launches and allowed
                // from the third.
                if (LaunchStats.launchCount < rule.launchLimit) {
                    ApplicationHolder.dismiss(view,"launch count not match")
                    return false
                }
            }
        }
        if (rule != null) {
            // A maximum of 0 means no limit. With a maximum of 3 and 3 recorded shows, the view is
            // dismissed.
            if(rule.maxShowCount!=null && rule.maxShowCount!=0){
                if ((showRecord?.showCount ?: 0) >= rule.maxShowCount) {
                    ApplicationHolder.dismiss(view,"limit max show count ")
                    return false
                }
            }
        }
        if (rule != null) {
            //多久打开一次才刷新
            if(rule.refreshLaunchInterval!=null && rule.refreshLaunchInterval!=0){
                // The view shows only every Nth launch since the last show. With interval 3 and
                // the last show at launch 2, launch 5 gives 3 % 3 = 0 and passes, while launch 4
                // is dismissed.
                if ((LaunchStats.launchCount - (showRecord?.launchCount ?: 0)) % rule.refreshLaunchInterval != 0) {
                    ApplicationHolder.dismiss(view,"refresh launch interval not match")
                    return false
                }
            }
        }
        if (rule != null) {
            if(rule.refreshTimeInterval!=null){
                // A record with showTime 0 skips this check. With no record, the elapsed time is
                // the current epoch millis. With a 60000 ms interval and a last show 30000 ms ago,
                // the view is dismissed.
                if ((showRecord==null||showRecord.showTime!=0L) && (System.currentTimeMillis() - (showRecord?.showTime?:0L) < rule.refreshTimeInterval)) {
                    ApplicationHolder.dismiss(view,"refresh time interval not match ")
                    return false
                }
            }
        }
        return true
    }

    /**
     * The provider is stored first so the loading steps can use it. Since subscribeProvider
     * collects a flow, this call returns only when that flow completes.
     */
    suspend fun setProvider(provider: CallOfLayerFlowSource) {
        this.provider = provider
        ensureConfigsLoaded()
        subscribeProvider()
    }

    /**
     * When fields are missing, this defaults to at most 3 shows and a 1000 ms delay.
     */
    private fun parseFrequencyRule(json: JSONObject): ControllerConfigModel {
        return ControllerConfigModel(
            maxShowNumber = json.optInt("max_show_number", 3),
            delayShowInterval = json.optLong("delay_show_interval", 1000),
        )
    }
    private fun parseLayerConfig(json: JSONObject): LayerSetting {
        // Absent numeric fields become 0. Missing config or business objects leave rule or ruleSet
        // null.
        val layer = LayerSetting(
            layerId = json.optInt("layer_id"),
            layerVersion = json.optInt("layer_version"),
            layerType = json.optInt("layer_type"),
            showVersion = json.optInt("show_version"),
            priority = json.optInt("priority"),
            maxShowCount = json.optInt("max_show_count"),
            showIntervalMs = json.optInt("show_interval_ms"),
            rule = json.optJSONObject("config")?.let { CallOfLayerConfigParser.parseCallOfLayerConfig(it) },
            ruleSet = json.optJSONObject("business")?.let { CallOfLayerConfigParser.parseExtensionConfig(it) },
        )
        // key under which the show record of this layer is stored
        layer.rule?.key = "${layer.layerId}-${layer.layerVersion}-${layer.showVersion}"
        return layer
    }

    suspend fun subscribeProvider() {
        (provider?.fetchFlow()?.collect { json ->
            parseConfigJson(json, false)
        })
    }

    private suspend fun parseConfigJson(json: String, fromLocal: Boolean) {
        // Empty input leaves everything unchanged. Any exception stops the rest of the parse, so
        // configs stay as before if an item fails.
        if (json.isEmpty()) return
        try {
            val jsonObject = JSONObject(json)
            jsonObject.optJSONObject("data")?.let { data ->
                data.optJSONArray("items")?.let { items ->
                    val parsedConfigs: MutableList<LayerSetting> = mutableListOf()
                    for (i in 0 until items.length()) {
                        val item = items.getJSONObject(i)
                        val layerConfig = parseLayerConfig(item)
                        parsedConfigs.add(layerConfig)
                    }
                    // An empty items array clears configs, which disables the strategy through
                    // isEnabled.
                    configs = parsedConfigs
                }
                data.optJSONObject("global")?.let {
                    val config = parseFrequencyRule(it)
                    ApplicationHolder.setConfig(config)
                }
            }
            // Only provider JSON is saved, so loading the local copy never rewrites it.
            if (!fromLocal) {
                LocalConfigStore.saveLocalConfig(json)
                // only the first config received from the provider dismisses the cached views
                if (loading.compareAndSet(false, true)) {
                    // The cached views are dismissed on the main thread.
                    withContext(Dispatchers.Main) {
                        cachedViews.forEach {
                            ApplicationHolder.dismiss(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // malformed config is ignored
        }
    }

    private suspend fun ensureConfigsLoaded() {
        // A saved local config is used in preference to the provider; the latest-flow fetch runs
        // only when nothing has been saved.
        if (configs.isNotEmpty() || loading.get()) return
        val localConfig = LocalConfigStore.getLocalConfig()
        if (localConfig.isNotEmpty()) {
            parseConfigJson(localConfig, true)
            return
        }
        provider?.fetchLatestFlow()?.collect {
            parseConfigJson(it, false)
        }
    }

    suspend fun findConfigByLayerIdAsync(layerId: Int): LayerSetting? {
        if (configs.isEmpty()) {
            if (!loading.get()) {
                ensureConfigsLoaded()
            }
        }
        // The argument is compared with layerType, as in shouldShow.
        return configs.firstOrNull { it.layerType == layerId }
    }

    fun findRuleByLayerId(layerId: Int): ConfigEntry? {
        // Returns the business ruleSet, or null when no setting matches or it has no business
        // object.
        return configs.firstOrNull { it.layerType == layerId }?.ruleSet
    }

    /**
     * A shown layer has gone: its show is recorded.
     */
    override fun markDismissed(view: ViewItem) = reportViewShown(view)

    fun reportViewShown(view: ViewItem) {
        (view.rule as?LayerRule)?.key?.let {
            // The key normally comes from parseLayerConfig as layerId-layerVersion-showVersion;
            // empty keys record nothing.
            if (it.isNotEmpty()) {
                ShowCountStore.recordShow(it)
            }
        }
    }
}
