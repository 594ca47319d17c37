/*
 * A video-player layer for an ad that shows its cover, duration and play button, starts playback
 * on a debounced tap, and reacts to player events by toggling a loading bar and revealing an
 * end-of-video panel. createView inflates the layout and registers the event observers, and
 * setPlayerControl then stores the ad and fills the views, so it needs the views that createView
 * inflates. The loading bar's tag holds the latest player state, which lets a delayed stall check
 * tell whether playback has moved on. Starting playback also reports a "play" ad event unless the
 * source is 2.
 */
package com.ss.android.ad.template.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.helo_babe.setArticleAdOnClickRedirectListener
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.model.ad.AdEventParams
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.view.IconStyle
import com.ss.ttvideoframework.event.PlayerConstants
import com.ss.ttvideoframework.api.a.BaseVideoLayer
import com.ss.ttvideoframework.util.TimeFormatUtils
import id.co.quavinia.R
import java.util.UUID
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tx.*
import kotlinx.coroutines.Job

class AdVideoTemplate : BaseVideoLayer(), LayoutContainer {
    private lateinit var rootView: View
    private var adData: Ad? = null
    private val job = Job()

    override val containerView: View?
        get() = rootView

    private fun showPreparingState() {
        cover_image.visibility = View.VISIBLE
        start_video.visibility = View.VISIBLE
        // Any tag other than "ON_STALLED" makes a pending stall check leave the bar hidden, so
        // this also cancels the effect of an earlier stall.
        loading_bar.tag = "ON_WAITING"
        loading_bar.visibility = View.GONE
    }

    override fun onRelease(context: Context) {
        super.onRelease(context)
        // The job is cancelled when the layer is released.
        job.cancel()
    }


    /**
     * An accepted tap on a non-null view calls playAdVideo with source 1, so a play event is
     * reported as well.
     */
    class PlayClickListener(private val clickInterval: Long,
                            interval: Long,
                            private val adTemplate: AdVideoTemplate)
        : DebouncedClickListener(interval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                adTemplate.playAdVideo(1)
            }
        }
    }

    private fun loadCoverImage(url: String?) {
        // A null or blank URL skips the image load and falls through to a generated drawable set
        // as the background.
        val coverUrl = url?.takeIf { it.isNotBlank() }
        coverUrl?.let {
            ImageLoader.get()
                .with(cover_image.context)
                .load(it)
                .placeholder(ImageDrawableHelper.getImageDrawable(UUID.randomUUID().toString(), null))
                .into(cover_image)
            // Returning here stops the fallback background from being applied on top of the loaded
            // image.
            return
        }

        cover_image.background = ImageDrawableHelper.getImageDrawable(UUID.randomUUID().toString(), null)

    }

    override fun createView(context: Context): View? {
        // The layout is inflated into the media view root and held as containerView, so the
        // synthetic view properties resolve against it; the method itself returns null.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.tx, mediaViewTool.getMediaViewRootLayout())

        start_video.setOnClickListener(PlayClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))

        registerObserver(PlayerConstants.playingEvent(),
            callbackMethod = {
                loading_bar.tag = "ON_PLAYING"
                loading_bar.visibility = View.GONE
                cover_image.visibility = View.GONE
                start_video.visibility = View.GONE
                total_duration.visibility = View.GONE
            })
        // A stall shows the bar only after 1000 ms, and only if no playing or playable event has
        // replaced the tag in the meantime, so brief stalls cause no flicker.
        registerObserver(PlayerConstants.stalledEvent(),
            callbackMethod = {
                loading_bar.tag = "ON_STALLED"
                loading_bar.postDelayed(
                    {
                        // Only show the loading bar if playback is still stalled after the delay
                        if (loading_bar.tag == "ON_STALLED" &&
                            loading_bar.tag != "ON_INVISIBLE") {
                            loading_bar.visibility = View.VISIBLE
                        }
                    },
                    1000L
                )
            }
        )
        registerObserver(PlayerConstants.playableEvent(),
            callbackMethod = {
                loading_bar.tag = "ON_PLAYABLE"
                loading_bar.visibility = View.GONE
            }
        )
        // Only Error instances are recorded, and a null message is stored as "empty_message".
        registerObserver(PlayerConstants.errorEvent(),
            callbackMethod = {error ->
                (error as? Error)?.let {
                    playerControl.setStatPair(PlayerConstants.errorEvent().toString(), it.message ?: "empty_message")
                }
            }
        )
        registerObserver(PlayerConstants.playComplete(),
            callbackMethod = {
                complete_layout.visibility = View.VISIBLE
                adData?.let { ad ->
                    complete_layout.setArticleAdOnClickRedirectListener(ad)
                }
                complete_layout.setAdTexts(adData?.adInfo?.title ?: "",
                    adData?.adInfo?.buttonText ?: "")
                adData?.adInfo?.iconUrl?.takeIf { it.isNotBlank() }?.let {
                    // A non-blank icon URL becomes the custom icon, and the early return skips the
                    // icon style below.
                    complete_layout.setCustomIcon(it)
                    return@registerObserver
                }
                val iconStyle = if (adData != null && adData?.adInfo?.isWeb == true) {
                    IconStyle.WEP
                } else {
                    IconStyle.APP
                }
                complete_layout.setIconStyle(iconStyle)


            })
        return null
    }

    private fun playAdVideo(source: Int) {
        start_video.visibility = View.GONE
        loading_bar.visibility = View.VISIBLE

        // If no ad has been set, the URL passed here is null.
        playerControl.setDirectURL(adData?.adInfo?.videoInfo?.url)
        playerControl.play()
        if (source != 2) {
            adData?.let { ad ->
                val playParams = AdEventParams("play", "detail_ad")
                // Durations below 1000 are treated as seconds and converted to milliseconds
                var duration = adData?.adInfo?.videoInfo?.duration ?: 0
                // A missing duration defaults to 0 and stays 0; 30 becomes 30000, while 1500 is
                // kept as it is.
                if (duration < 1000) {
                    duration *= 1000
                }
                // At the start of playback, percent and played duration are reported as 0.
                playParams.putExtraParam("percent", 0)
                playParams.putExtraParam("video_length", duration)
                playParams.putExtraParam("duration", 0)
                val playEvent = ad.createEvent(null, playParams)
                playEvent?.let { event ->
                    ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(event)
                }
            }
        }

    }

    // 设置控制器
    fun setPlayerControl(adData: Ad) {
        // The ad is kept for later clicks, playback and the completion callback.
        this.adData = adData
        showPreparingState()

        adData.adInfo?.videoInfo?.let { videoInfo ->
            videoInfo.duration.let { videoDuration ->
                total_duration.visibility = View.VISIBLE
                // Durations below 1000 are multiplied by 1000 here; for example, 30 is formatted
                // from 30000.
                total_duration.text = TimeFormatUtils.formatDuration((if (videoDuration < 1000) videoDuration * 1000 else videoDuration).toLong())
            }
        }
        // The cover image is handled last, after the preparing state and the duration are set.
        loadCoverImage(adData.adInfo?.firstImageUrl)
    }

    companion object
}
