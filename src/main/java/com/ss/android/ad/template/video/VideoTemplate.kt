/*
 * Renders a video ad whose playable URL is resolved off the main thread in fetchAd before binding.
 * bindAdData sizes the media card to the video's aspect ratio, then registers one observer on the
 * host's lifecycle. That observer sets up the media view and its layers on create, pauses and
 * resumes playback with the host, and finishes playback on destroy. release detaches that observer
 * and shuts playback down, so the single observer and the shared playerHolder link binding,
 * lifecycle and teardown.
 */
package com.ss.android.ad.template.video

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.model.ArticleNativeAd
import com.ss.android.common.BaseAdView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.GsonProvider
import com.ss.ttvideoframework.ctr.TTMediaView
import id.co.quavinia.R
import kotlinx.coroutines.withContext

class VideoTemplate : BaseAdView() {

    /**
     * One playerHolder instance serves every bind: it is added as a media-view layer on create and
     * reset in release.
     */
    private val playerHolder = VideoAdTemplate()
    private val layoutRes = R.layout.a5r
    /**
     * A value of -1 means not measured yet. getVideoWidth fills it on first use and keeps it
     * afterwards.
     */
    private var cachedVideoWidth = -1
    /**
     * Remembered so a later bind or release can remove the observer from the lifecycle it was
     * added to.
     */
    private var hostLifecycle: Lifecycle? = null
    private var hostObserver: DefaultLifecycleObserver? = null

    override fun getViewType(): Int {
        return layoutRes
    }

    /**
     * The observer comes off first, so no later lifecycle callback reaches the media view after it
     * is finished here.
     */
    override fun release() {
        hostObserver?.let { hostLifecycle?.removeObserver(it) }
        hostObserver = null
        hostLifecycle = null
        playerHolder.resetState()
        (findViewCached(R.id.ad_media_view) as TTMediaView).finish()
    }

    private fun getVideoWidth(): Int {
        if (cachedVideoWidth <= 0) {
            val containerWidth = DimenUtils.getScreenWidth((findViewCached(R.id.ad_video_layout) as ConstraintLayout).context)
            val paddingLeft = (findViewCached(R.id.ad_video_layout) as ConstraintLayout).paddingLeft
            val paddingRight = (findViewCached(R.id.ad_video_layout) as ConstraintLayout).paddingRight
            // Width is the screen width minus the video layout's horizontal padding, for example
            // 1080 - 32 - 32 = 1016. It is cached because the value is stable for the screen.
            cachedVideoWidth = containerWidth - paddingLeft - paddingRight
        }
        return cachedVideoWidth
    }

    private fun applyAspectRatio(adData: Ad) {
        val videoWidth = getVideoWidth()
        val width = adData.adInfo?.firstImage?.width ?: 0
        val height = adData.adInfo?.firstImage?.height ?: 0
        // Width over height of the first image, for example 1280x720 gives 1.777. With a missing
        // or zero size it falls back to 1.92.
        var ratio = if (width > 0 && height > 0) width.toFloat() / height.toFloat() else 1.92f
        // Portrait videos are shown with the default landscape ratio
        if (ratio < 1f) {
            ratio = 1.92f
        }
        // For example 1016 / 1.777 gives 571 after truncation. A portrait 720x1280 image is forced
        // to 1.92, so the height is 1016 / 1.92, which gives 529.
        val targetHeight = (videoWidth / ratio).toInt()

        val mediaCard = findViewCached(R.id.ad_media) as CardView
        val layoutParams = mediaCard.layoutParams
        // Layout params are reassigned only when a size actually changed, so rebinding at the same
        // size triggers no new layout pass.
        if (layoutParams.height != targetHeight || layoutParams.width != videoWidth) {
            layoutParams.height = targetHeight
            layoutParams.width = videoWidth
            mediaCard.layoutParams = layoutParams
        }
    }

    /**
     * Runs on the IO pool and returns null when ad info, video info or a non-blank URL is missing,
     * or when parsing or the request throws.
     */
    override suspend fun fetchAd(adJson: String): ArticleNativeAd? {
        return withContext(ThreadPools.io()) {
            try {
                val article = GsonProvider.get().fromJson(adJson, ArticleNativeAd::class.java)
                val adInfo = article.adInfo ?: return@withContext null
                val adVideoInfo = adInfo.videoInfo ?: return@withContext null
                // Resolve the playable URL and store it in the ad's video info
                val url = VideoUrlFetcher.fetchVideoUrl(adVideoInfo).takeUnless { it.isNullOrBlank() }
                    ?: return@withContext null
                // The returned ad is built through copy calls with only the video info's url
                // replaced.
                article.copy(
                    byteDanceAd = adInfo.copy(
                        videoInfo = adVideoInfo.copy(
                            url = url
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun bindAdData(adView: View, adData: Ad) {
        applyAspectRatio(adData)
        val context = adView.context
        ((context as? LifecycleOwner)?.let { it } ?: return).apply {
            // Dropping any earlier observer keeps exactly one registered per template across
            // rebinds.
            hostObserver?.let { hostLifecycle?.removeObserver(it) }
            val observer = object : DefaultLifecycleObserver {
                // Set only when this observer paused a playing video, so onResume restarts just
                // that case and leaves a video paused for other reasons alone.
                private var pausedOnHostPause = false

                override fun onCreate(owner: LifecycleOwner) {
                    val mediaView = findViewCached(R.id.ad_media_view) as TTMediaView
                    mediaView.initWithContext(mediaView.context)
                    mediaView.active()
                    // The media view is bound to the host owner itself, the receiver of apply.
                    mediaView.bindLifecycle(this@apply)
                    val adVideoControl = AdVideoTemplate()
                    mediaView.addLayer(adVideoControl)
                    adVideoControl.setPlayerControl(adData)

                    // The control layer goes in before playerHolder, and both are added before the
                    // direct URL is set.
                    mediaView.addLayer(playerHolder)
                    playerHolder.bindAdData(adData)
                    mediaView.setDirectURL(adData.adInfo?.videoInfo?.url)
                }

                override fun onPause(owner: LifecycleOwner) {
                    val mediaView = findViewCached(R.id.ad_media_view) as TTMediaView
                    if (mediaView.isPlaying()) {
                        mediaView.pause()
                        pausedOnHostPause = true
                    }
                }

                override fun onResume(owner: LifecycleOwner) {
                    if (pausedOnHostPause) {
                        pausedOnHostPause = false
                        (findViewCached(R.id.ad_media_view) as TTMediaView).play()
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    (findViewCached(R.id.ad_media_view) as TTMediaView).finish()
                }
            }
            hostLifecycle = lifecycle
            hostObserver = observer
            // A lifecycle already past CREATED replays the missed events to a new observer, so
            // onCreate runs at once when binding into a started host.
            lifecycle.addObserver(observer)
        }
    }

    companion object
}
