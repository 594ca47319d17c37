/*
 * Plays a MediaItem's video in a TTMediaView and shows the cover image until rendering starts.
 * onCreate turns the "media_item" argument into an Article holding the parsed video model and
 * cover, or finishes the activity if the argument is missing. onViewCreated loads the thumbnail
 * and then starts playback from the video's first URL. onPause, onResume and onDestroyView each
 * find the same view by id to pause, restart or finish it.
 */
package com.ss.android.buzz.videopreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.video.VideoModel2
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.utils.toImageInfo
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.ttvideoframework.event.PlayerConstants
import com.ss.ttvideoframework.ctr.TTMediaView
import id.co.quavinia.R

class VideoURLPreviewFragment: AbsFragment() {

    /**
     * Assigned in onCreate from the argument, and it must be set before initAndPlayVideo reads
     * mVideo.
     */
    private lateinit var article: Article
    private var thumbnail: BzImage? = null

    override fun onPause() {
        super.onPause()

        val videoView = requireView().findViewById<TTMediaView>(R.id.preview_video_view)!!
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, which follows the restart already made in
        // initAndPlayVideo.
        val videoView = requireView().findViewById<TTMediaView>(R.id.preview_video_view)!!
        videoView.restart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val videoView = requireView().findViewById<TTMediaView>(R.id.preview_video_view)!!
        videoView.restart()
        videoView.finish()
    }

    private fun initAndPlayVideo() {
        val videoView = requireView().findViewById<TTMediaView>(R.id.preview_video_view)!!
        videoView?.let { view ->
            // init
            view.initWithContext(view.context)
            view.setEventCallback()
            view.bindLifecycle(this)

            // Only the first URL is used; an empty url list passes null to setDirectURL.
            val videoRealUrl = article.mVideo.urlList.firstOrNull()?.url
            view.setDirectURL(videoRealUrl)

            // Hides the thumbnail once rendering starts. It goes through the fragment's nullable
            // view, so nothing happens if the view is already gone.
            view.observeEventWithCallback(PlayerConstants.renderStart()) {
                this@VideoURLPreviewFragment.view?.findViewById<SSImageView>(R.id.video_url_preview_thumb_iv)?.visibility = View.GONE
            }
            view.restart()

        }
    }

    companion object {
        fun newInstance(mediaItem: MediaItem) = VideoURLPreviewFragment().apply {
            arguments = Bundle().apply {
                // The key is "media_item", not the activity's "MEDIA_ITEM" extra; onCreate reads
                // this key.
                putParcelable("media_item", mediaItem)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<MediaItem>("media_item")?.let {
            // Built with zero ids, only to carry mVideo and mLargeImage for playback.
            article = Article(0L, 0L, 0)
            article.mVideo = VideoModel2.parse(it.videoData())
            article.mLargeImage = it.coverImage()?.toImageInfo()
            thumbnail = it.coverImage()
        } ?: activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cover is loaded before playback begins so it stays visible until the renderStart
        // callback hides it.
        AppImageLoader.loadImage(
            requireView().findViewById<SSImageView>(R.id.video_url_preview_thumb_iv) as ImageLoaderView,
            thumbnail
        )

        super.onViewCreated(view, savedInstanceState)
        // Playback starts only after super.onViewCreated, once the thumbnail load has been
        // requested.
        initAndPlayVideo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sb, container, false)

}
