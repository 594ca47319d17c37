/*
 * Shows the images passed in by intent in a full-screen pager, with optional background music, an
 * optional delete action and a background fade-in. onCreate sets the layout, then initData builds
 * the music controller and reads images, start index and music from the intent, then setupViews
 * wires the audio view, pager adapter, page listener and delete button and starts the fade. Each
 * fade frame, and each call from the pages, goes through onPageChanged, which sets the background
 * alpha and turns music on or off around a threshold. currentIndex is shared by the page listener,
 * the index tip and the delete result.
 */
package com.ss.android.buzz.photoviewer

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.application.article.music.factory.creator.PlayerCreator
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ImageDescriptor
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import java.io.File

class BuzzEditablePhotoViewActivity : AbsAdapterFragmentActivity(), MediaPageListener {

    /**
     * Position of the page shown. It comes from the "currentIndex" extra, is updated on each page
     * selection, and is returned as "delete_index".
     */
    var currentIndex = 0
    private var music: BuzzMusic? = null
    private lateinit var musicPlayViewModel: MusicPlayViewModel
    /**
     * setupViews reads this to decide whether the delete button is shown and wired.
     */
    private var showDeleteAction: Boolean = false
    /**
     * Filled once in initData. The index tip and the last-page checks in the page listener read
     * its size.
     */
    val images = ArrayList<BzImage>()
    var adapter: TouchTileImagePagerAdapter? = null
    /**
     * Holds the last state passed to setPlaying, so onPageChanged calls it only when the value
     * crosses the threshold.
     */
    private var musicEnabled = true
    /**
     * Found on first use, so it must not be read before setContentView. The !! throws if the
     * layout has no such view.
     */
    private val viewPager: CatchExceptionViewPager by lazy {
        this.findViewById<CatchExceptionViewPager>(R.id.view_pager)!!
    }

    /**
     * When adapter is still null, the safe call skips its argument, so viewPager is not looked up
     * before setupViews has run.
     */
    override fun getCurrentFragment(): Fragment? {
        return adapter?.getItem(viewPager.currentItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        // musicPlayViewModel is lateinit, so this needs initData to have run.
        musicPlayViewModel.release()
        // Clear the shared rect provider of the image fragments.
        try {
            TouchTileImageFragment.rectProvider = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always reads 1; any assigned value is ignored.
     */
    override var transitionType: Int
        get() = 1
        set(transitionType) {

        }

    /**
     * Over 200 ms each frame passes 0..255 to onPageChanged. musicEnabled starts true, so the
     * first frame (0) calls setPlaying(false), and the first frame above 150 calls
     * setPlaying(true), so music starts partway through the fade.
     */
    private fun animateBackgroundAlpha() {
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = 200
        animator.addUpdateListener {
            onPageChanged(it.animatedValue as Int)
        }
        animator.start()
    }

    private fun initData() {
        val mm = ServiceFactory.getService(MusicPlayerFactory::class.java)
        // The player gets type 1, this activity, statisticHelper and "ugc_preview", and is bound
        // to this activity's lifecycle before mm wraps it in the controller.
        val player = ServiceFactory.getService(MusicPlayerFactory::class.java).createPlayer(
            ServiceFactory.getService(PlayerCreator::class.java).create(
                1,
                this,
                statisticHelper,
                "ugc_preview"
            )
        ).apply {
            bindLifecycle(this@BuzzEditablePhotoViewActivity)
        }
        musicPlayViewModel = mm.createController(player)
        // Entries that are not MediaItem are dropped. Remote items go through toBzImage, and null
        // results are dropped. Local items become a file URI, flagged as GIF only when mimeType is
        // exactly "image/gif". A missing extra gives an empty list.
        val mediaArray = this.intent.getParcelableArrayExtra("media_array")
        val images =
            mediaArray?.mapNotNull { it as? MediaItem }
                ?.mapNotNull {
                    if (it.isRemote) {
                        it.toBzImage()
                    } else {
                        BzImage.fromLocalUrl(
                            Uri.fromFile(File(it.filePath)).toString(),
                            it.mimeType == "image/gif"
                        )
                    }
                }
                ?: emptyList()

        this.images.addAll(images)
        // Falls back to 0 when the extra is absent. The value is not checked against images.size.
        this.currentIndex = this.intent.getIntExtra("currentIndex", currentIndex)
        this.music = this.intent.getParcelableExtra<BuzzMusic>("buzzMusic")
    }

    private fun setupViews() {
        // With music, the view gets the cover and name (empty when null), and each play-status
        // pair pushes its second value to the view. Without music, the audio view is removed from
        // layout.
        this.music?.also {
            findViewById<AudioPlayView>(R.id.audio_play_view)!!.bindAudio(it.coverUrl, it.musicName ?: "")
            musicPlayViewModel.bindMusic(it)
            musicPlayViewModel.playStatus().observe(this@BuzzEditablePhotoViewActivity, Observer {
                findViewById<AudioPlayView>(R.id.audio_play_view)!!.setNewStatus(it.second)
            })
        } ?: let {
            findViewById<AudioPlayView>(R.id.audio_play_view)!!.visibility = View.GONE
        }

        // The tip is hidden but its text is still kept up to date, for example "3/5" for index 2
        // of five images.
        findViewById<TextView>(R.id.indexTips)!!.visibility = View.GONE
        findViewById<TextView>(R.id.indexTips)!!.text = formatIndexTip(currentIndex)

        findViewById<AppCompatImageView>(R.id.iv_photo_view)!!.setOnTouchListener { _, _ ->

            findViewById<AppCompatImageView>(R.id.iv_photo_view)!!.visibility = View.GONE
            // Returning false leaves the touch unconsumed, so the view's own handling, including
            // the click listener set below, still runs.
            false
        }

        // galleryList wraps each image in an ImageDescriptor with a null first argument.
        // currentIndex is also given to the adapter as the starting page.
        adapter = TouchTileImagePagerAdapter(
            supportFragmentManager,
            findViewById<CatchExceptionViewPager>(
                R.id.view_pager
            )!!.id,
            ArticleModel().apply {
                imageList = images
                galleryList = this@BuzzEditablePhotoViewActivity.images.map {
                    ImageDescriptor(
                        null,
                        it
                    )
                }.toMutableList()
            },
            currentIndex
        )

        // The adapter is set before currentItem, so the pager has pages to move to.
        findViewById<CatchExceptionViewPager>(R.id.view_pager)!!.adapter = adapter
        findViewById<CatchExceptionViewPager>(R.id.view_pager)!!.currentItem = currentIndex
        findViewById<CatchExceptionViewPager>(R.id.view_pager)!!.addOnPageChangeListener(
            object : AdapterPageChangeListener(adapter!!) {

                // Set when a drag starts on the last page; a toast follows if the pager settles there.
                private var draggingAtLastPage: Boolean = false
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentIndex = position
                    findViewById<TextView>(R.id.indexTips)!!.text = formatIndexTip(position)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Clears the flag once scrolling moves off the last page or reaches page 0, so
                    // no toast follows a drag that leaves the end.
                    if (draggingAtLastPage && (position == 0 || images.size != position + 1)) {
                        draggingAtLastPage = false
                    }
                }

                // With 5 images and currentIndex 4, a drag sets the flag. If the pager goes idle
                // still on 4, the toast shows. With a single image, currentIndex is 0, so no toast
                // ever shows.
                override fun onPageScrollStateChanged(state: Int) {
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        if (currentIndex + 1 == images.size) {
                            draggingAtLastPage = true
                        }
                    } else if (state == ViewPager.SCROLL_STATE_IDLE && draggingAtLastPage && currentIndex != 0 && images.size == currentIndex + 1) {
                        ToastUtils.show(R.string.photo_viewer_last_image, Toast.LENGTH_SHORT)
                    }
                }
            }
        )
        findViewById<AppCompatImageView>(R.id.iv_photo_view)!!.setOnClickListener {
            finish()
        }
        if (this.showDeleteAction) {
            findViewById<AppCompatImageView>(R.id.actionBarDeleteView)!!.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.actionBarDeleteView)!!.setOnClickListener {
                AlertDialog.Builder(this@BuzzEditablePhotoViewActivity)
                    .setTitle(R.string.photo_viewer_delete_title)
                    .setPositiveButton(R.string.photo_viewer_delete) { dialog, which ->
                        Intent().apply {
                            this.putExtra("delete_index", currentIndex)
                            this@BuzzEditablePhotoViewActivity.setResult(
                                Activity.RESULT_OK,
                                this
                            )
                        }
                        finish()

                    }
                    .setNegativeButton(R.string.photo_viewer_cancel, null)
                    .show()
            }

        } else {
            findViewById<AppCompatImageView>(R.id.actionBarDeleteView)!!.visibility = View.GONE
        }
        // Started last, because onPageChanged needs the root view and the music controller to be
        // ready.
        animateBackgroundAlpha()
    }

    /**
     * setContentView must come before any findViewById. initData must come before setupViews,
     * which reads images, music and musicPlayViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buzz_editable_photo_view_activity)
        initData()
        setupViews()
    }

    /**
     * Turns the 0-based position into a 1-based tip. Position 0 of 3 gives "1/3".
     */
    private fun formatIndexTip(position: Int) = "${position + 1}/${images.size}"
    override fun onPageHidden() {

    }

    /**
     * Values run from 0 to 255. Music is switched off at 150 or below and back on above it. The
     * flag makes setPlaying fire only when the value crosses that line, not on every frame.
     */
    override fun onPageChanged(transparency: Int) {
        // With no background the alpha step is skipped, but the music switch below still runs.
        findViewById<ConstraintLayout>(R.id.root_view)!!.background?.apply {
            alpha = transparency
        }

        if (transparency <= 150) {
            if (musicEnabled) {
                musicEnabled = false
                musicPlayViewModel.setPlaying(false)
            }
        } else {
            if (!musicEnabled) {
                musicEnabled = true
                musicPlayViewModel.setPlaying(true)
            }
        }
    }

    override fun onPageShown() {

    }

    /**
     * Always false.
     */
    override fun canSwipe(): Boolean = false

    // The actual super.onStop() call is made through superOnStop().
    override fun onStop() {
        EditablePhotoViewEnterTransitionFixer.applyEnterTransitionFix(this)
    }

    /**
     * Runs the base onStop, which the override above skips.
     */
    fun superOnStop() {
        super.onStop()
    }

    companion object
}
