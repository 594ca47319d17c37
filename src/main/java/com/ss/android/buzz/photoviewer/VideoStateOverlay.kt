/*
 * Draws a video layer made of a background image and a circular progress spinner, switching them
 * as player events arrive. createView must run first: it stores the context, inflates the layout
 * into the media view's root layout, finds the child views and returns null. The spinner's tag
 * records the last player state. The stall handler reads that tag after a delay to decide whether
 * the spinner should still appear. bindImage shows the background and loads a picture into it.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ss.android.application.article.video.view.VideoTipLayout
import com.ss.android.buzz.BzImage
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import com.ss.ttvideoframework.api.a.BaseVideoLayer
import com.ss.ttvideoframework.event.PlayerConstants
import id.co.quavinia.R

class VideoStateOverlay : BaseVideoLayer() {
    private var rootView: RelativeLayout? = null
    private var bgImage: SSImageView? = null
    var progressBar: CircularProgressView? = null
        private set
    private var retryLayout: LinearLayout? = null
    private var errorRetryLayout: VideoTipLayout? = null
    private var context: Context? = null
    fun showBackground() {
        bgImage?.visibility = View.VISIBLE
    }

    fun showLoading() {
        // Tags the spinner ON_WAITING and keeps it hidden, which also stops a pending stall check
        // from showing it.
        bgImage?.visibility = View.VISIBLE
        progressBar?.setTag("ON_WAITING")
        progressBar?.visibility = View.GONE
    }

    fun bindImage(image: BzImage) {
        showLoading()
        loadImage(image)
    }

    private fun loadImage(image: BzImage) {
        // Loads only when the image has a url list and createView has already set the context and
        // the background view.
        image.urlList?.let { urlList ->
            context?.let { context ->
                bgImage?.let { AppImageLoader.loadImage(it, image) }
            }
        }
    }

    override fun createView(context: Context): View? {
        this.context = context
        rootView = LayoutInflater.from(context).inflate(R.layout.bd, mediaViewTool.getMediaViewRootLayout()) as? RelativeLayout
        bgImage = rootView?.findViewById(R.id.bg_image)
        retryLayout = rootView?.findViewById(R.id.retry_layout_bg)
        errorRetryLayout = rootView?.findViewById(R.id.error_retry)
        // The background starts black and hidden until the prepared event or showLoading reveals
        // it.
        bgImage?.setImageDrawable(ColorDrawable(Color.BLACK))
        progressBar = rootView?.findViewById(R.id.progress_bar)
        bgImage?.visibility = View.GONE

        registerObserver(PlayerConstants.playingEvent()) {
            progressBar?.visibility = View.GONE
            progressBar?.setTag("ON_PLAYING")
            bgImage?.visibility = View.GONE
        }

        registerObserver(PlayerConstants.stalledEvent()) {
            progressBar?.setTag("ON_STALLED")
            // The spinner appears only if no other event has retagged it within 1000 ms, so a
            // stall ended by another event in that time does not show it.
            progressBar?.postDelayed({
                if (progressBar?.getTag() == "ON_STALLED") {
                    progressBar?.visibility = View.VISIBLE
                }
            }, 1000)
        }

        registerObserver(PlayerConstants.playableEvent()) {
            progressBar?.setTag("ON_PLAYABLE")
            progressBar?.visibility = View.GONE
        }

        // Preparing shows both the spinner and the background, and the playing event later hides
        // both.
        registerObserver(PlayerConstants.prepared()) {
            progressBar?.visibility = View.VISIBLE
            progressBar?.setTag("ON_INIT_PLAY")
            showBackground()
        }

        return null
    }

    companion object
}
