/*
 * Shows a Diwali splash as a layer dialog whose Lottie animation comes from a data.json file in
 * the directory named by DiwaliBannerHelper's banner title. onCreate starts loading it into a
 * CompletableDeferred. initView, which relies on that deferred already existing, awaits it in a
 * coroutine, attaches the composition if one arrived, then loops and plays it, records the session
 * time and sends the show event. Tapping the close icon or the animation sends its own click event
 * and dismisses the dialog; tapping the animation also opens the configured fireworks entrance
 * URL.
 */
package com.ss.android.buzz.ug.diwali

import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.bytedance.i18n.business.framework.legacy.service.session2.SessionTimer
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.send
import com.ss.android.buzz.ug.event.UgEvents
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.helolayer.AbsBuzzLayerDialogFragment
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.app.UrlBuilder
import id.co.quavinia.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream

internal class DiwaliSplashDialog : AbsBuzzLayerDialogFragment() {
    /**
     * Stores the SessionTimer elapsed value in diwaliFireworkLastShow; initView's coroutine calls
     * this after playback has been started.
     */
    private fun reportSplashShown() {
        BuzzSettings.diwaliFireworkLastShow.value = ServiceFactory.getService(SessionTimer::class.java).elapsed
    }

    override fun getDialogName(): String = "DiwaliSplashDialog"

    override fun getLayoutId(): Int = R.layout.p5

    override fun isDismissible(): Boolean = true

    override val priority: Int = 231

    /**
     * Layer paths come from settings under this dialog's name, and the fixed list of fragment
     * names is used only when that entry is missing.
     */
    override val paths = BuzzSettings.heloLayersPathConfig.value[getDialogName()]
        ?: listOf("PopularFeedFragment", "FollowFeedFragment", "NearbyFeedFragment", "NotificationFragment","ProfileFragment", "MessageFragment", "DiscoverFragment", "DetailContentFragment")

    /**
     * Defaults to a DiwaliSplashRule until the rule setter replaces it.
     */
    private var callback: CallOfLayerConfig = DiwaliSplashRule()
    override var rule: CallOfLayerConfig
        get() = callback
        set(value) {
            callback = value
        }

    /**
     * Stays null until onCreate runs; initView's ?.await() then skips the composition step
     * entirely.
     */
    private var lottieDeferred: CompletableDeferred<LottieComposition?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lottieDeferred = CompletableDeferred()
        // Completion is left to LottieLoadCallback; if context is null, the file is missing or
        // loading throws, the deferred is completed with null.
        loadAnimation(lottieDeferred, "data.json")
    }

    override fun initView(view: View) {

        view.findViewById<SSImageView>(R.id.diwali_splash_close)?.setOnClickListener {
            UgEvents.DiwaliSplashCloseClick().send()
            dismissAllowingStateLoss()
        }

        view.findViewById<LottieAnimationView>(R.id.diwali_splash_lottie)?.setOnClickListener {
            // The entrance URL is read from diwaliConfig at tap time, not when the view is built,
            // and goes through UrlBuilder before opening.
            val urlBuilder = UrlBuilder(BuzzSettings.diwaliConfig.value.diwaliFireworksEntranceUrl)
            val processedUrl = urlBuilder.build()
            processedUrl.openUrl(context)

            UgEvents.DiwaliSplashClick().send()
            dismissAllowingStateLoss()
        }

        // The image delegate is set before the composition so that image assets resolve under the
        // banner-title images folder.
        launch {
            view.findViewById<LottieAnimationView>(R.id.diwali_splash_lottie)?.setImageAssetDelegate(
                LottieImageLoader("${ServiceFactory.getService(DiwaliBannerHelper::class.java).getBannerTitle()}/images")
            )

            // Suspends until the loading path completes the deferred; on a null result no
            // composition is set, yet looping, playing, the recorded time and the show event still
            // follow.
            lottieDeferred?.await()?.let {
                view.findViewById<LottieAnimationView>(R.id.diwali_splash_lottie)?.setComposition(it)
            }

            view.findViewById<LottieAnimationView>(R.id.diwali_splash_lottie)?.loop(true)
            view.findViewById<LottieAnimationView>(R.id.diwali_splash_lottie)?.playAnimation()
            reportSplashShown()

            UgEvents.DiwaliSplashShow().send()
        }
    }

    /**
     * The file path is the banner title joined with fileName, for example bannerTitle/data.json
     * for the call made in onCreate.
     */
    private fun loadAnimation(result: CompletableDeferred<LottieComposition?>?, fileName: String) {
        if(context != null) {
            try {
                val bannerTitle = ServiceFactory.getService(DiwaliBannerHelper::class.java).getBannerTitle()
                val lottieFile = File(bannerTitle, fileName)
                if(lottieFile.exists())
                    // On this branch the deferred is not completed here but later by
                    // LottieLoadCallback.
                    LottieComposition.Factory.fromInputStream(FileInputStream(lottieFile), LottieLoadCallback(fileName, result))
                else
                    result?.complete(null)
            } catch (t: Exception) {
                ErrorReporter.report(t)
                result?.complete(null)
            }
        } else {
            result?.complete(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
