/*
 * Shows a full-screen preview of one MediaItem picked for publishing. onCreate reads the item from
 * saved state or the launch intent and picks an image file (previewPath if that file exists,
 * otherwise filePath). initViews then builds either an image preview with a delete button or a
 * TextureVideoView with a play button and touch toggling. Three fields coordinate video playback:
 * preparing blocks play until the first ready onPrepared, savedPosition carries the position from
 * onPause to onResume, and pendingPlay defers starting until the player is ready. Deleting returns
 * RESULT_OK with image_deleted=true to the fragment that called launch.
 */
package com.bytedance.i18n.ugc.publish.preview

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.mediachooser.video.TextureVideoView
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.upload.listeners.UploadInitializer
import com.ss.android.buzz.podcast.control.PodCastPlayerController
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.kit.file.FileUtils
import id.co.quavinia.R
import java.io.File

class MediaPreviewActivity : AbsUgcActivity(),
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener,
    TextureVideoView.OnStartedListener,
    TextureVideoView.OnVideoChangeListener {

    /**
     * Position saved in onPause for videos; -1 means there is nothing to restore.
     */
    private var savedPosition = -1
    /**
     * Set by onResume after seeking; a later onPrepared in playback state clears it and starts
     * playback.
     */
    private var pendingPlay = false

    private var mediaItem: MediaItem? = null
    /**
     * Image loaded into previewImageView; for videos it is the cover shown before and after
     * playback.
     */
    private var file: File? = null

    /**
     * Stays true until an onPrepared call finds the player in playback state; while it is true,
     * playIfReady does nothing.
     */
    private var preparing = true

    companion object {

        /**
         * The result arrives in the fragment's onActivityResult with the given requestCode; the
         * item travels as the Parcelable media_item extra.
         */
        fun launch(fragment: Fragment, requestCode: Int, mediaItem: MediaItem) {
            Intent(fragment.activity, MediaPreviewActivity::class.java)
                .also { it.putExtra("media_item", mediaItem) }
                .also { fragment.startActivityForResult(it, requestCode) }
        }
    }

    /**
     * Acts on finger lift only: a playing video pauses and shows its frame, otherwise playIfReady
     * runs. Returning true consumes the whole gesture.
     */
    private val touchListener: View.OnTouchListener =
        object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    val videoView = requireViewById<TextureVideoView>(R.id.videoTexture)
                    if (videoView != null && videoView.isPlaying) {
                        pauseAndShowFrame()
                    } else {
                        playIfReady()
                    }
                }
                return true
            }
        }

    /**
     * Only reports the deletion; the caller decides what to remove.
     */
    private fun finishWithDeletedResult() {
        val data = Intent()
        data.putExtra("image_deleted", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }


    /**
     * Only the positive button deletes; the negative button just dismisses the dialog.
     */
    private fun showDeleteConfirm() {
        AlertDialog.Builder(this)
            .setTitle(R.string.s2)
            .setPositiveButton(
                R.string.s0,
                object : DialogInterface.OnClickListener {
                    override fun onClick(
                        di: DialogInterface?,
                        i: Int
                    ) {
                        finishWithDeletedResult()
                    }
                })
            .setNegativeButton(R.string.p0, null)
            .show()
    }

    override fun onPause() {
        super.onPause()
        val videoTexture = requireViewById<TextureVideoView>(R.id.videoTexture)
        // Only videos record a position; for images, -1 keeps onResume from seeking.
        savedPosition = if (mediaItem?.isVideo == true) videoTexture.currentPosition else -1
        requireViewById<TextureVideoView>(R.id.videoTexture).pause()
    }

    /**
     * Puts a still of the current frame into previewImageView and shows the play button again, so
     * the screen keeps a frame after a pause or completion.
     */
    private fun pauseAndShowFrame() {
        val videoView = requireViewById<TextureVideoView>(R.id.videoTexture)
        if (videoView != null) {
            videoView.pause()
            videoView.keepScreenOn = false
            DimenUtils.setVisibility(requireViewById<TextView>(R.id.playBtn), View.VISIBLE)
            val previewImageView = requireViewById<SSImageView>(R.id.previewImageView)
            previewImageView.setImageBitmap(videoView.currentBitmap)
        }
    }

    private fun playIfReady() {
        // Requests made before the first ready onPrepared are dropped.
        if (preparing) {
            return
        }
        val videoView = requireViewById<TextureVideoView>(R.id.videoTexture)
        if (videoView != null && !videoView.isPlaying) {
            DimenUtils.setVisibility(
                requireViewById<SSImageView>(R.id.previewImageView),
                View.INVISIBLE
            )
            videoView.setKeepScreenOn(true)
            // Podcast playback is paused first, so its audio does not play over the video.
            ServiceFactory.getService(PodCastPlayerController::class.java).pause(PodCastLocation.UGC_PREVIEW)
            videoView.start()
            DimenUtils.setVisibility(requireViewById<TextView>(R.id.playBtn), View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
        val videoView = requireViewById<TextureVideoView>(R.id.videoTexture)
        videoView.resume()
        // For example, leaving at 5000 ms stores 5000. Here the view seeks to 5000 and clears the
        // field, then plays at once if it is already in playback state, or leaves pendingPlay set
        // for onPrepared.
        if (videoView != null && savedPosition != -1) {
            videoView.seekTo(savedPosition)
            savedPosition = -1
            pendingPlay = true
            if (videoView.isInPlaybackState) {
                playIfReady()
                pendingPlay = false
            }

            DimenUtils.setVisibility(requireViewById<SSImageView>(R.id.previewImageView), View.GONE)
        }
    }

    private fun initViews() {
        requireViewById<View>(R.id.actionBarBackView).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v != null) finish()
                }
            })

        requireViewById<AppCompatImageView>(R.id.actionBarDeleteView).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v != null) showDeleteConfirm()
                }
            })

        val item = mediaItem

        // Videos hide the delete button, so only images can be removed here. The path is set only
        // when the file exists; otherwise the view has nothing to prepare.
        if (item != null && item.isVideo) {
            DimenUtils.setVisibility(
                requireViewById<AppCompatImageView>(R.id.actionBarDeleteView),
                View.GONE
            )
            if (FileUtils.exists(item.filePath)) {
                requireViewById<TextureVideoView>(R.id.videoTexture)
                    .setVideoPath(item.filePath)
            }

            requireViewById<TextureVideoView>(R.id.videoTexture).requestFocus()
            // Hardware volume keys adjust media volume while this screen is shown.
            volumeControlStream = AudioManager.STREAM_MUSIC
            DimenUtils.setVisibility(requireViewById<TextView>(R.id.playBtn), View.VISIBLE)
            DimenUtils.setVisibility(requireViewById<TextureVideoView>(R.id.videoTexture), View.VISIBLE)

            requireViewById<TextureVideoView>(R.id.videoTexture).apply {
                setOnStartedListener(this@MediaPreviewActivity)
                setOnVideoChangeListener(this@MediaPreviewActivity)
                setOnPreparedListener(this@MediaPreviewActivity)
                setOnCompletionListener(this@MediaPreviewActivity)
                setOnErrorListener(this@MediaPreviewActivity)
                setOnTouchListener(touchListener)
            }
        } else {
            DimenUtils.setVisibility(requireViewById<AppCompatImageView>(R.id.actionBarDeleteView), View.VISIBLE)
            DimenUtils.setVisibility(requireViewById<TextView>(R.id.playBtn), View.GONE)
            DimenUtils.setVisibility(requireViewById<TextureVideoView>(R.id.videoTexture), View.GONE)
            DimenUtils.setVisibility(requireViewById<SSImageView>(R.id.previewImageView), View.VISIBLE)
        }

        // Loads the resolved file with a placeholder drawable while it loads.
        if (file != null) {
            requireViewById<SSImageView>(R.id.previewImageView)
                .placeholder(R.drawable.w1)
                .load(file)
        } else {
            finish()
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        val videoView = requireViewById<TextureVideoView>(R.id.videoTexture)
        if (videoView != null) {
            pauseAndShowFrame()
        }
    }

    override fun onStarted(mp: MediaPlayer?) {}

    override fun onVideoSizeChanged(width: Int, height: Int) {}

    /**
     * Returning false makes MediaPlayer call onCompletion next, which pauses and shows the current
     * frame.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * Stores the item so onCreate can restore it when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (file != null) {
            outState.putParcelable("media_item", mediaItem)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceFactory.getService(UploadInitializer::class.java).init(this)
        // Saved state takes precedence over the intent, so a recreated activity uses the item it
        // last saved.
        mediaItem = if (savedInstanceState != null)
            savedInstanceState.getParcelable<MediaItem>("media_item")
        else intent.getParcelableExtra<MediaItem>("media_item")

        // For example, a previewPath that points to an existing file is used as is. If previewPath
        // is empty or its file is missing, filePath is used instead.
        file = if (!TextUtils.isEmpty(mediaItem?.previewPath))
            File(mediaItem?.previewPath).let {
                if (it.exists()) it else File(mediaItem?.filePath)
            }
        else File(mediaItem?.filePath)

        if (file != null) {
            setContentView(R.layout.ap)
            initViews()
        } else {
            finish()
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        if (preparing) {
            val videoView = requireViewById<TextureVideoView>(R.id.videoTexture)

            if (videoView.isInPlaybackState) {
                // After the muted start, the runnable below pauses at 100 ms, rewinds to 0,
                // restores full volume and hides the cover image. Clearing preparing first lets
                // later play requests through.
                preparing = false
                // Play muted for a moment, then pause and rewind to the start
                videoView.keepScreenOn = true
                videoView.start()
                videoView.setVolume(0F, 0F)
                // The runnable looks the view up again when it runs rather than capturing the
                // outer reference.
                videoView.postDelayed(object : Runnable {
                    override fun run() {
                        val videoView = requireViewById<TextureVideoView>(R.id.videoTexture)

                        videoView.pause()
                        videoView.keepScreenOn = false
                        videoView.seekTo(0)
                        videoView.setVolume(1f, 1f)
                        DimenUtils.setVisibility(
                            requireViewById<SSImageView>(R.id.previewImageView),
                            View.INVISIBLE
                        )
                    }
                }, 100)
                playIfReady()
            }
        }
        // Runs on every prepare, not only the first, so a seek deferred by onResume starts playing
        // once the player reaches playback state.
        val videoView = requireViewById<TextureVideoView>(R.id.videoTexture)
        if (videoView.isInPlaybackState && pendingPlay) {
            pendingPlay = false
            playIfReady()
        }
    }

    /**
     * Calls the superclass onStop directly, bypassing the override below.
     */
    fun stopBase() {
        super.onStop()
    }

    override fun onStop() {
        MediaPreviewTransitionHelper.applyEnterTransitionFix(this)
    }
}
