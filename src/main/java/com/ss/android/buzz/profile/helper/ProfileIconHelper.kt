/*
 * Keeps per-entrance display state for profile icons in the ProfileEntranceDao database and builds
 * their guide bubbles. refreshRedPointsAsync runs on a ThreadPools dispatcher and adjusts each
 * model's canShowTip and badge flags from its stored record, letting only the first eligible model
 * keep its text tip. markRead and recordImpression launch fire-and-forget coroutines that write
 * click and show data back to the same records, keyed by ProfileIconUtils.getEntranceKey. A
 * failing database access that throws SQLiteException is logged through ErrorReporter and
 * otherwise ignored.
 */
package com.ss.android.buzz.profile.helper

import android.content.Context
import android.database.sqlite.SQLiteException
import android.view.View
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.db.ProfileEntranceDao
import com.ss.android.buzz.profile.BuzzProfileIconModel
import com.ss.android.buzz.profile.BuzzProfileEntranceBean
import com.ss.android.buzz.profile.ProfileIconUtils
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.guide.ArrowDirection
import com.ss.android.guide.CommonBubbleTouchable
import com.ss.android.guide.GuideBubble
import com.ss.android.guide.GuideOption
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.safeGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ProfileIconHelper {

    /**
     * Mutates the given models in place and returns the same list. Only models that want a tip or
     * a badge are looked up; the first record stored under their entrance key decides the outcome,
     * and a null record is passed on to ProfileIconUtils as it is.
     */
    private fun refreshRedPoints(modelList: List<BuzzProfileIconModel>): List<BuzzProfileIconModel> {
        try {
            val dao: ProfileEntranceDao = ServiceFactory.getService(ProfileEntranceDao::class.java)
            // Set once the first model passes the tip check; every later model that passes loses
            // its tip, so only one text bubble is offered per refresh.
            var markFirstTipAppear = false
            modelList.forEach { data ->
                if (data.canShowTip || data.redPoint?.canShowBadge == true) {
                    val profileRecord = dao.findById(ProfileIconUtils.getEntranceKey(data)).safeGet(0)
                    when {
                        profileRecord?.isConsumed == true -> {
                            // 已读，不显示引导气泡
                            data.canShowTip = false
                        }
                        // A tip survives only when the record is not consumed and
                        // ProfileIconUtils.canShowTip approves it; every other case clears it.
                        ProfileIconUtils.canShowTip(data, profileRecord) -> {
                            // 每次只展示一个文字引导气泡
                            if (markFirstTipAppear) {
                                data.canShowTip = false
                            } else {
                                markFirstTipAppear = true
                            }
                        }
                        else -> {
                            data.canShowTip = false
                        }
                    }
                    // 角标是否显示
                    data.redPoint?.also { redPoint ->
                        if (redPoint.canShowBadge) {
                            // When shouldHideRedPoint returns true, the badge flag is cleared.
                            // This runs after the tip decision and independently of it.
                            val canShowRedPoint = ProfileIconUtils.shouldHideRedPoint(data, profileRecord)
                            if (canShowRedPoint) {
                                redPoint.canShowBadge = false
                            }
                        }
                    }
                }
            }
        } catch (e: SQLiteException) {
            // A database error stops the loop at the failing model. Models already handled keep
            // their changes, and the list is still returned.
            ErrorReporter.logException(e)
        }
        return modelList
    }

    /**
     * Moves the blocking database reads off the caller's thread and resumes with the same list
     * instance.
     */
    suspend fun refreshRedPointsAsync(modelList: List<BuzzProfileIconModel>): List<BuzzProfileIconModel> {
        return withContext(ThreadPools.dispatcher()) {
            refreshRedPoints(modelList)
        }
    }

    /**
     * Launches in a new coroutine scope and returns at once, so callers cannot wait for the write
     * or cancel it.
     */
    fun markRead(data: BuzzProfileIconModel) {
        CoroutineScope(ThreadPools.dispatcher()).launch {
            try {
                val profileDao = ServiceFactory.getService(ProfileEntranceDao::class.java)
                // If no record exists yet, a new one is built from the entrance key and the
                // current time before being marked consumed; insert is used for both new and
                // existing records.
                val profileRecord = profileDao.findById(ProfileIconUtils.getEntranceKey(data)).safeGet(0)
                    ?: BuzzProfileEntranceBean(ProfileIconUtils.getEntranceKey(data), System.currentTimeMillis(), 1)
                profileRecord.isConsumed = true
                profileRecord.clickTime = System.currentTimeMillis()
                // badgeClickReason is null when the model has no red point.
                profileRecord.badgeClickReason = data.redPoint?.redPointReason
                profileDao.insert(profileRecord)
            } catch (e: SQLiteException) {
                ErrorReporter.logException(e)
            }
        }
    }

    /**
     * Each call counts one impression. An existing record gets its lastShowTime refreshed and
     * showTimes raised by one; otherwise a new record stamped with the current time is inserted.
     * Like markRead, it returns before the write runs.
     */
    fun recordImpression(data: BuzzProfileIconModel) {
        CoroutineScope(ThreadPools.dispatcher()).launch {
            try {
            val profileDao = ServiceFactory.getService(ProfileEntranceDao::class.java)
            val profileRecord = profileDao.findById(ProfileIconUtils.getEntranceKey(data)).safeGet(0)
            if (profileRecord != null) {
                // 更新展示时间戳
                profileRecord.lastShowTime = System.currentTimeMillis()
                profileRecord.showTimes = profileRecord.showTimes + 1
                profileDao.update(profileRecord)
            } else {
                // 记录展示次数
                val record = BuzzProfileEntranceBean(
                    ProfileIconUtils.getEntranceKey(data),
                    System.currentTimeMillis(),
                    1,
                    false
                )
                profileDao.insert(record)
            }
            } catch (e: SQLiteException) {
                ErrorReporter.logException(e)
            }
        }
    }

    /**
     * 引导气泡展示效果
     */
    fun createTipGuide(
        context: Context,
        data: BuzzProfileIconModel,
        anchorView: View,
        titleArrowDirection: ArrowDirection,
        baseLineOffset: Int
    ): GuideBubble {
        // The bubble title is the model's tip text, which is null when tipInfo is missing. Outside
        // touches are disabled, and offsetY moves the bubble by the caller's baseline offset.
        val option = GuideOption(
            offsetY = baseLineOffset,
            outsideTouchable = CommonBubbleTouchable.DISABLE,
            title = data.tipInfo?.tipText,
            arrowDirection = titleArrowDirection
        )

        val activities = listOf(
            "ProfileFragment"
        )

        // The bubble is created under the fixed key ProfileIconTipGuide, with the ProfileFragment
        // page list, and it takes its layer settings from a new TipGuideConfig.
        return GuideBubble(
            context,
            anchorView,
            "ProfileIconTipGuide",
            option,
            activities,
            233,
            TipGuideConfig()
        )
    }

    /**
     * Layer settings for the tip bubble: priority 1, not force-shown, still subject to the maximum
     * show count, with no show paths. isTouchable and isDismissible are plain fields that default
     * to true.
     */
    class TipGuideConfig : CallOfLayerConfig {
        override fun getPriority(): Int = 1

        var isTouchable: Boolean = true

        var isDismissible: Boolean = true

        override fun isForceShow(): Boolean = false

        override fun isIgnoreMaxShowNumber(): Boolean = false

        override fun isShowPathsReverse(): Boolean = false

        override fun getShowPaths(): List<String> = emptyList()
    }
}
