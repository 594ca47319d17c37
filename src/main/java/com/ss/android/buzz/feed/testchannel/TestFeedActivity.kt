/*
 * Test screen that hosts a PopularFeedTestFragment, passing it the TestFeedConfig from the
 * launching intent together with feed request parameters built here. createEngineParam turns
 * stored user settings into query extras for the Jigsaw engine. It also turns off first-query
 * caching and persistence, so the test feed starts without cached or persisted data.
 */
package com.ss.android.buzz.feed.testchannel

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.home.api.HomeConfig
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.testchannel.popular.PopularFeedTestFragment
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.uilib.base.page.AbsActivity
import id.co.quavinia.R

class TestFeedActivity : AbsActivity() {

    companion object {

    }

    /**
     * Builds a fresh engine parameter on each call; the second-language and teen-mode extras come
     * from BuzzSPModel and the login state.
     */
    private fun createEngineParam(): JigsawCoreEngineParam? {
        val param = JigsawCoreEngineParam(14, "0", "", false, true)
        if (!GlobalState.skipSecondLanguageCard) {
            val subLanguageCardWithoutLoginConfig =
                if (SpipeData.instance().isLogin) {
                    BuzzSPModel.selectSubLanguageUseridList.value.contains(
                        SpipeData.instance().userId
                    )
                } else {
                    BuzzSPModel.isShowSubLanguageCardWithoutLogin.value
                }
            // The first-display flag is added only when the config is false: a logged-in user
            // whose id is in the selected list, or a logged-out user with the show flag set, gets
            // no extra.
            if (!subLanguageCardWithoutLoginConfig) param.setQueryExtraParam(
                "is_second_language_card_first_display",
                "true"
            )
        }
        // teen_mode is always sent, as "1" in restricted mode and "0" otherwise.
        if (BuzzSPModel.isRestrictedMode.value) {
            param.setQueryExtraParam("teen_mode", "1")
        } else {
            param.setQueryExtraParam("teen_mode", "0")
        }
        param.openFirstQueryCache = false
        param.openPersist = false
        param.useTimeStampColdLaunch = false
        param.categoryParameter = "all_cards"
        return param

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.av)
        // A missing extra leaves config null, and that null is still put into the fragment
        // arguments.
        val config: TestFeedConfig? = intent.getParcelableExtra("config")
        val fragmentArg = Bundle()

        fragmentArg.putParcelable("config", config)

        val fgManager = supportFragmentManager
        val fgTranscation = fgManager.beginTransaction()
        val fragment =
            PopularFeedTestFragment()
        fragment.arguments = fragmentArg
        fragment.arguments?.let {
            // Falls back to V2 when no style is stored or the stored name is not a
            // BuzzActionBarStyle value.
            val actionBarStyle = getActionBarStyleValue(
                BuzzSPModel,
                "0"
            )?.let { style -> BuzzActionBarStyle.values().firstOrNull { it.name == style } } ?: BuzzActionBarStyle.V2
            it.putString(
                "ACTION_BAR_STYLE",
                actionBarStyle.name
            )

            // firstTimeAutoRefresh ends up true only when HomeConfig's channelId equals "0", the
            // same value used as categoryName.
            val firstTimeAutoRefresh =
                ServiceFactory.getService(HomeConfig::class.java).channelId
            FeedArgs.putParams(
                it,
                FeedRequestParams(
                    autoRefresh = false,
                    isAllCard = true,
                    isFromPush = false,
                    reportPageExitOnDestroy = true,
                    categoryName = "0",
                    firstTimeAutoRefresh = firstTimeAutoRefresh == "0",
                    engineParam = createEngineParam()
                )
            )
        }
        fgTranscation.replace(
            R.id.fragment_container,
            fragment
        )
        fgTranscation.commit()
    }

    fun onStopDefault() {
        super.onStop()
    }

    /**
     * The base onStop is not called here; onStopDefault exposes it to callers outside this class.
     */
    override fun onStop() {
        TestFeedActivityPreDrawHelper.fixEnterTransition(this)
    }
}
