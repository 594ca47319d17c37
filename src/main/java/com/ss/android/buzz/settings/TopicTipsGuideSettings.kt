/*
 * Keeps the counters and flags that decide whether the topic detail tips appear, and combines them
 * with a TopicDetailTipsConfig read from the buzz_topic_detail_tips_setting item. Callers bump the
 * entry count with incrementPageCount, ask shouldShowTips with the current scroll count, then call
 * recordTipsShown after showing, which adds to the show count and stamps the time the day interval
 * is measured from. Once markUgcHasClicked sets its flag, shouldShowTips returns false for as long
 * as the flag stays set.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.settings.model.SettingsSnapshot
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.settings.SettingsModel

object TopicTipsGuideSettings : SettingsModel() {

    override fun getModelKey() = "___buzz_topic_tips_guide_model"

    override fun getVersion() = 0

    override fun onMigrate(oldVersion: Int) {}

    // 进入详情页计数
    private val pageCountSetting = IntPreference("__topic_detail_page_count", 0)

    // 提示显示时间戳
    private val tipsShowedTimesSetting = LongPreference("__topic_detail_tips_showed_times", 0L)

    private val ugcHasClickSetting = BooleanPreference("__topic_detail_ugc_has_click", false)

    // 提示展示次数
    private val tipsHasShowCountSetting = IntPreference("__topic_detail_tips_has_show_count", 0)

    /**
     * The anonymous TypeToken subclass keeps the generic type so the config can be parsed, and a
     * default TopicDetailTipsConfig() is passed alongside the key.
     */
    private val topicTipsSetting =
        CachedSettingItem<TopicDetailTipsConfig>("buzz_topic_detail_tips_setting",
            TopicDetailTipsConfig(), object : TypeTokenFactory {
                override fun getTypeToken(): Any = createTypeToken()
                fun createTypeToken() = object : TypeToken<TopicDetailTipsConfig>() {}
            })

    fun getTopicTipsSetting() = topicTipsSetting

    /**
     * 标识已点击过UGC按钮
     */
    fun markUgcHasClicked() {
        ugcHasClickSetting.value = true
    }

    /**
     * 增加一次详情页面进入的计数
     */
    fun incrementPageCount() {
        pageCountSetting.value = pageCountSetting.value + 1
    }

    /**
     * record tips showed
     */
    fun recordTipsShown() {
        tipsHasShowCountSetting.value = tipsHasShowCountSetting.value + 1
        tipsShowedTimesSetting.value = System.currentTimeMillis()
    }

    /**
     * Registers [callback] as a listener on this settings model.
     */
    fun registerTipsListener(callback: (SettingsSnapshot) -> Unit) {
        registerCallback(TipsCallbackWrapper(callback))
    }

    /**
     * whether tips need to be showed
     */
    fun shouldShowTips(scrollCount: Int): Boolean {
        topicTipsSetting.value?.let {
            val enablePageCount = pageCountSetting.value >= it.enterTopicDetailPageCount
            // 24L makes the product a Long so large day counts cannot overflow Int; with the
            // default 3 days the last show must be over 259,200,000 ms ago, and the stored 0 lets
            // the first check pass.
            val enableTipsInterval = System.currentTimeMillis() > tipsShowedTimesSetting.value + it.topicDetailShowDayInterval * 24L * 60 * 60 * 1000
            // With the default topicItemScrollCount of 3, a scrollCount of 2 or more passes.
            val enableScrollCount = scrollCount + 1 >= it.topicItemScrollCount
            val enableEntrance = !ugcHasClickSetting.value
            // Uses <, so with a limit of 3 the check passes at counts 0 through 2 (three shows).
            val enableTipsCount = tipsHasShowCountSetting.value < it.topicDetailShowMaxCount

            return it.enable && enablePageCount && enableTipsInterval && enableScrollCount && enableEntrance && enableTipsCount
        }

        // A null config value means no tips are shown.
        return false
    }

    private class TipsCallbackWrapper(
        val callback: (SettingsSnapshot) -> Unit) : SettingsModel.SettingsCallback {
        override fun run(it: SettingsSnapshot) {
            callback.invoke(it)
        }
    }
}
