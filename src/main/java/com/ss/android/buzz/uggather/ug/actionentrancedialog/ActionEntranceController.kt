/*
 * Decides whether to show an action-entrance banner dialog for a banner type and, if so, fetches
 * the banner, downloads its image and hands a dialog to the layer queue. tryShow runs the
 * shouldShow check on the caller's thread. That check reads the layer rule from LayerConfigManager
 * and the type's last show time and action count from the ActionEntryStats service. launchShow
 * then loads the banner on the network dispatcher and downloads the first image as a file on the
 * image dispatcher. Only the download callback builds and queues the dialog and records the show
 * time, which starts the next frequency window.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.itemprovider.BuzzItemProvider
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.string.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object ActionEntranceController {

    /**
     * Returns at once; the dialog appears later, or not at all.
     */
    fun tryShow(bannerType: Int, commonApi: BuzzItemProvider, layerType: Int) {
        if (shouldShow(bannerType, layerType).not()) return

        launchShow(bannerType, commonApi, layerType)
    }

    /**
     * Returns false if no rule exists for layerType, if the last show is within the interval, or
     * if fewer actions were counted than trigger_after_times. Example: with the default 43,200,000
     * ms, a show 10 hours ago fails; one 13 hours ago with count 3 and trigger 2 passes.
     */
    private fun shouldShow(bannerType: Int, layerType: Int): Boolean {
        // 判断融合的配置是否开启
        val rule = LayerConfigManager.findRuleByLayerId(layerType) ?: return false
        // 获得融合配置控制的频控时间，没有配置就默认12小时
        val config = rule.config
        val interval = config?.refreshTimeInterval ?: 12 * 60 * 60 * 1000L
        // 融合配置内配置的最小触发次数
        val triggerActionCount =
            rule.value?.let { DimensionUtils.toJsonObject(it) }?.optInt("trigger_after_times") ?: 0

        // 先根据频控判断是否可以展示，满足频控再考虑事件触发次数
        if (System.currentTimeMillis() - ServiceFactory.getService(ActionEntryStats::class.java)
                .getActionTime(bannerType) < interval
        ) {
            return false
        }

        val currentCount =
            ServiceFactory.getService(ActionEntryStats::class.java).getActionCount(bannerType)
        // A null rule value or a missing trigger_after_times key gives a threshold of 0, so any
        // count passes once the time check does.
        return currentCount >= triggerActionCount
    }

    private fun launchShow(
        bannerType: Int,
        commonApi: BuzzItemProvider,
        layerType: Int
    ) {
        // Each call creates a new scope that is not tied to any lifecycle.
        val scope = CoroutineScope(ThreadPools.networkDispatcher())
        scope.launch {
            val list = commonApi.getItem(bannerType).banners
            // Only the first banner is used; a null or empty list ends the attempt without showing
            // anything.
            val banner = list?.firstOrNull() ?: return@launch
            // A link and an image are both required, because the dialog opens the link and
            // displays the image.
            if (StringUtils.isEmpty(banner.getLink()) || banner.getImage() == null) {
                return@launch
            }

            // Because the image is fetched first, the dialog is built only once the file is ready.
            // Only onResourceReady is overridden here, so on a failed load this code neither shows
            // nor records anything.
            withContext(ThreadPools.imageDispatcher()) {
                ImageLoader.getInstance().newRequest().asFile()
                    .load(banner.getImage()?.getFirstUrl())
                    .into(
                        object : DrawableCallback<File> {
                            override fun onResourceReady(
                                resource: File,
                                isImmediate: Boolean,
                                requestInfo: ImageRequestInfo?,
                            ) {
                                // A new dialog is made for each show. layerType is set before
                                // queueing because the queue reads it as the priority.
                                val dialog = ActionEntranceDialog()
                                dialog.layerType = layerType
                                dialog.setBannerData(banner, bannerType)
                                ApplicationHolder.showDialogFragment(dialog.layerItem)

                                // This time is what shouldShow compares against the interval on
                                // the next call.
                                ServiceFactory.getService(ActionEntryStats::class.java)
                                    .setActionTime(bannerType, System.currentTimeMillis())
                            }
                        }
                    ).submit()
            }
        }
    }
}
