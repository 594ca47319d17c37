/*
 * Decides whether an article share should also carry an APK share, using the remote
 * MultiShareStrategy settings and the share counters stored in ShareStateListener. It returns null
 * when the strategy is invalid. Otherwise it returns a WplanSettings that copies the strategy's
 * flags and adds the hasShared decision. Only strategy 3 can set hasShared. That needs four checks
 * to pass in order: a network check, a minimum number of shares today, an interval tier chosen by
 * the W-plan total, and enough time since the last APK share.
 */
package com.ss.android.application.article.share.refactor.article.wplan

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.refactor.info.ApkShareInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.shareconfig.ShareStateListener
import com.ss.android.network.utils.NetworkUtils
import org.json.JSONObject

object WPlanShareBuilder {

    /**
     * Builds the APK share info with source "w_apk" and a JSON body holding only the article's
     * group_id.
     */
    private fun createApkShare(
        position: String,
        articleModel: ArticleModel
    ): ApkShareInfo {
        val apkShareParams = JSONObject()
        apkShareParams.put("group_id", articleModel.groupId)
        return ApkShareInfo(position, "w_apk", apkShareParams)
    }

    fun buildShareParams(
        context: Context,
        position: String,
        articleModel: ArticleModel
    ): WplanSettings? {
        // The setting value must be a MultiShareStrategy, or the cast throws ClassCastException.
        val multiShareStrategy =
            BuzzSettings.multiShareStrategy.value as BuzzSettings.MultiShareStrategy
        if (!multiShareStrategy.isShareStrategyValid()) {
            return null
        }

        var hasShared = false
        when ((BuzzSettings.multiShareStrategy.value as BuzzSettings.MultiShareStrategy).shareStrategy) {
            // Needs a non-empty interval list with exactly one more entry than the threshold list.
            // For example, thresholds [2,5] with intervals [6,12,24] qualify. Any other strategy
            // or size mismatch leaves hasShared false but still returns settings.
            3 -> if (multiShareStrategy.apkShareInterval.isNotEmpty() &&
                multiShareStrategy.apkShareIntervalOfWPlanTotalTimes.size + 1 == multiShareStrategy.apkShareInterval.size
            ) {
                var baseCondition = false

                // check network
                var networkCondition = false
                // With wifiRestrict set, only a Wi-Fi connection passes. Without it, any network
                // state passes.
                if (multiShareStrategy.wifiRestrict) {
                    networkCondition = NetworkUtils.isWifi(context)
                } else {
                    networkCondition = true
                }

                if (networkCondition) {
                    // A minShareTimes of 0 or less leaves baseCondition false, so no APK share is
                    // offered. With 3 shares today and a minimum of 2, it becomes true.
                    if (multiShareStrategy.minShareTimes > 0) {
                        val shareSource =
                            ServiceFactory.getService(ShareStateListener::class.java).shareSource
                        val todayShareTimes = shareSource.todayShareTimes
                        baseCondition = todayShareTimes >= multiShareStrategy.minShareTimes
                    }
                }

                // check plan total times and interval
                if (baseCondition) {
                    val totalPlanTimes =
                        ServiceFactory.getService(ShareStateListener::class.java).shareSource.wPlanTotalTimes
                    var planInterval = -1
                    // Picks the first threshold at or above the stored total. With thresholds
                    // [2,5], a total of 3 gives index 1, which is 12 hours with the intervals
                    // above.
                    planInterval =
                        multiShareStrategy.apkShareIntervalOfWPlanTotalTimes.indexOfFirst {
                            it >= totalPlanTimes
                        }
                    if (planInterval == -1) {
                        // 最后一次分享默认使用最大分享间隔
                        planInterval = multiShareStrategy.apkShareInterval.size - 1
                    }
                    // Converts hours to milliseconds: 12 gives 43,200,000.
                    val defaultSelectInterval =
                        multiShareStrategy.apkShareInterval[planInterval].toLong() * 60 * 60 * 1000L

                    val last = ServiceFactory.getService(ShareStateListener::class.java)
                        .shareSource.preApkShareTime
                    // A stored time of 0 means no APK share has been recorded, so the check passes
                    // immediately.
                    if (last == 0L || System.currentTimeMillis() - last >= defaultSelectInterval) {
                        hasShared = true
                    }
                }
            }
        }
        return WplanSettings(
            multiShareStrategy.skipVideoChooseDialog,
            multiShareStrategy.skipPreview,
            hasShared,
            multiShareStrategy.wPlanSkipVideoChooseDialog,
            multiShareStrategy.shareTextContent,
            multiShareStrategy.wPlanSkipPreview,
            multiShareStrategy.multiImageShareWithImage,
            if (hasShared) {
                // The APK share info is attached only when hasShared is true; otherwise this
                // argument is null.
                createApkShare(position, articleModel)
            } else {
                null
            }
        )
    }
}
