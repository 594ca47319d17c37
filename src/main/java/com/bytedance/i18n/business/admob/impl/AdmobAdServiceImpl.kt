/*
 * Keeps a queue of preloaded native ads for each placement type and hands them out to feed
 * categories on request. initSdk reads the placement list from IAdmobAdSettings and issues enough
 * requestAd calls to fill each placement's queue to its count. Each ad that loads goes to the tail
 * of its type's queue through enqueueAd, and createNativeAd takes ads from the head. Request
 * outcomes, loads and clicks are reported through EventDispatcher as JSON events. placements
 * starts empty, so createNativeAd and getPlacementId find nothing until initSdk has run.
 */
package com.bytedance.i18n.business.admob.impl

import android.content.Context
import android.provider.Settings
import com.bytedance.common.utility.DigestUtils
import com.bytedance.i18n.business.admob.service.AdClickEvent
import com.bytedance.i18n.business.admob.service.AdRequestEvent
import com.bytedance.i18n.business.admob.service.AdSendEvent
import com.bytedance.i18n.business.admob.service.AdmobAdPlacement
import com.bytedance.i18n.business.admob.service.AdmobAdProvider
import com.bytedance.i18n.business.admob.service.IAdmobAdSettings
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import java.util.LinkedList
import java.util.Queue

@ServiceBinding(value = AdmobAdProvider::class)
class AdmobAdServiceImpl : AdmobAdProvider {

    /**
     * Keyed by placement type, not placement id. A queue is created only when the first ad of its
     * type loads, so a type with nothing loaded yet has no entry.
     */
    private val placementQueues: MutableMap<String, Queue<UnifiedNativeAd>> = HashMap()
    /**
     * Replaced as a whole on each initSdk call.
     */
    private var placements = listOf<AdmobAdPlacement>()
    /**
     * Grows with every distinct id passed to isCacheExpired, and nothing in this class removes
     * entries.
     */
    private val loadedIds = HashSet<Long>()

    // True only the first time a given id is seen.
    override fun isCacheExpired(id: Long): Boolean {
        return if (loadedIds.contains(id)) {
            false
        } else {
            loadedIds.add(id)
            true
        }
    }

    override fun getPlacementId(categoryName: String): String? {
        // Builds the type by prefixing the name, so "news" matches a placement of type
        // "category_news". The first match wins if types repeat, and null is returned when nothing
        // matches.
        return placements.find { it.type == "category_$categoryName" }?.id
    }

    override fun initSdk(context: Context) {
        placements = ServiceLocator.get(IAdmobAdSettings::class).getAdmobPlacements()
        // Top up each placement's queue to its configured count.
        placements.forEach { placement ->
            val queueSize = placementQueues[placement.type]?.size
            var requestCount = placement.count
            // queueSize is null when the type has no queue yet, and then the full count is
            // requested. Example: count 3 with 1 queued gives 2 requests, while 5 queued gives -2
            // and the empty range 1..-2 requests nothing. Loads arrive asynchronously, so a repeat
            // call before they land counts only what is already queued.
            if (queueSize != null && queueSize > 0) {
                requestCount = placement.count - queueSize
            }
            for (index in 1..requestCount) {
                // Initial fills pass no content URL and leave the defaults in place, so their
                // events carry an empty category and refresh count 0.
                requestAd(placement.type, placement.id, context, null)
            }
        }
    }

    override fun initSdkWithOptions(context: Context, testMode: Boolean, testDevice: Boolean) {
        // Only with both flags set, the device's Android ID is MD5-hashed and upper-cased, and the
        // result is registered as the test device id before initialization.
        if (testMode && testDevice) {
            val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val hex: String = DigestUtils.md5Hex(androidId)
            val testDeviceId = hex.uppercase()
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .setTestDeviceIds(listOf(testDeviceId))
                    .build(),
            )
        }

        // Runs in every case, after any test configuration has been set.
        MobileAds.initialize(context, EmptyInitializationListener)
    }

    override fun createNativeAd(
        categoryName: String,
        context: Context,
        extra: String?,
        refreshCount: Int,
    ): UnifiedNativeAd? {
        // Only the exact name "0" maps to "category_0", and every other name shares
        // "category_other". getPlacementId instead builds the type from the name itself.
        val placementType = if (categoryName == "0") "category_0" else "category_other"
        // Null when the type has no queue or the queue is empty, and the caller then gets no ad.
        val ad = placementQueues[placementType]?.poll()
        val placementId = placements.find { it.type == placementType }?.id
        // Request a replacement ad for the one just taken.
        if (placementId != null && refreshCount > 1) {
            requestAd(placementType, placementId, context, extra, categoryName, refreshCount)
        }
        // The replacement loads asynchronously, so it can never fill this call; an empty queue
        // still returns null here.
        return ad
    }

    private fun requestAd(
        placementType: String,
        placementId: String,
        context: Context,
        extra: String?,
        categoryName: String? = "",
        refreshCount: Int? = 0,
    ) {
        // Each call builds a fresh loader for one request. The callbacks capture the arguments, so
        // every event is tagged with this request's placement, category and refresh count.
        val adBuilder = AdLoader.Builder(context, placementId)
            .forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { nativeAd ->
                enqueueAd(placementType, nativeAd)
                // The ad is queued before AdSendEvent is sent, so it is already available when the
                // event goes out.
                EventDispatcher.sendEvent(AdSendEvent(placementId, placementType, refreshCount, categoryName))
            })
            .withAdListener(object : AdListener() {
                // Reports a successful request, separately from the AdSendEvent sent by the
                // native-ad listener.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    EventDispatcher.sendEvent(
                        AdRequestEvent(
                            contentUrl = extra,
                            placementId = placementId,
                            placementType = placementType,
                            contentRefreshCount = refreshCount,
                            categoryName = categoryName,
                            requestFailed = false,
                        ),
                    )
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    EventDispatcher.sendEvent(AdClickEvent(categoryName, placementId, placementType))
                }

                // Only this path passes an error code, so success events keep the default of -1.
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    EventDispatcher.sendEvent(
                        AdRequestEvent(
                            contentUrl = extra,
                            placementId = placementId,
                            placementType = placementType,
                            contentRefreshCount = refreshCount,
                            categoryName = categoryName,
                            requestFailed = true,
                            errorCode = errorCode,
                        ),
                    )
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setRequestMultipleImages(true)
                    .setAdChoicesPlacement(2)
                    .build(),
            )

        val adLoader = adBuilder.build()
        val requestBuilder = AdRequest.Builder()
        // With a null or empty extra the request has no content URL, though the events still carry
        // extra as given.
        if (!extra.isNullOrEmpty()) {
            requestBuilder.setContentUrl(extra)
        }
        adLoader.loadAd(requestBuilder.build())
    }

    /**
     * Appends at the tail, so the poll in createNativeAd hands out ads oldest first.
     */
    private fun enqueueAd(placementType: String, ad: UnifiedNativeAd) {
        val queue = placementQueues[placementType]
        if (queue == null) {
            placementQueues[placementType] = LinkedList<UnifiedNativeAd>().apply { offer(ad) }
        } else {
            queue.offer(ad)
        }
    }

    // The initialization result is ignored.
    object EmptyInitializationListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus) {}
    }
}
