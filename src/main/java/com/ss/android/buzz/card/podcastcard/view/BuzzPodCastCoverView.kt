/*
 * Shows a podcast cover image with its duration and a play-state icon, and reports taps and play
 * state to a presenter. bindModel does the main work: it sizes the cover, tag and content margins
 * from the model's image and its isAutoPlay flag, loads the image and writes the duration. It then
 * asks the presenter to pause and attaches the tap handler that starts playback. setPlayStatus
 * swaps the icon between a large loading image and a small paused one and reports the same state
 * back to the presenter. setPresenter must be called before bindModel, because bindModel and the
 * tap handler both use the lateinit presenter.
 */
package com.ss.android.buzz.card.podcastcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.card.podcastcard.contract.PodCastCardContract
import com.ss.android.buzz.card.podcastcard.model.PodCastMediaModel
import com.ss.android.buzz.card.podcastcard.section.presenter.PodCastCoverPresenter
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.qb.view.*

/***
 *         支持：bindModel、bindModelWithPayload、reset
 *         2个关键的生命周期：show、hide
 *         点击事件，点击中心图片播放
 */
class BuzzPodCastCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
), PodCastCardContract.PodCastCardViewContract, LayoutContainer {

    private lateinit var presenter: PodCastCardContract.PodCastCardPresenter

    private var coverWidth: Int

    var attrs: AttributeSet?

    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    override fun setPresenter(p: PodCastCardContract.PodCastCardPresenter) {
        presenter = p
    }

    private lateinit var podCastCoverModel: PodCastMediaModel

    override val containerView: View
        get() = this

    fun getRootViewGroup(): ViewGroup {
        return this
    }

    override fun getCtx(): Context = context

    private var hasTopics = false

    private var isRepost = false

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun hide() {
        this.visibility = View.GONE
    }


    fun bindClickListener() {
        buzz_media_content_container.setOnClickListener {
            presenter.startPlayback()
        }
    }

    // Repost covers get 12dp side margins and others 16dp; the margins are set on the container's
    // existing layout params.
    private fun updateContentMargin() {
        val padding = if (isRepost == true) PADDING_SMALL else PADDING_LARGE
        (buzz_media_content_container.layoutParams as FrameLayout.LayoutParams).setMargins(padding, 0, padding, 0)
    }

    private fun showPausedState() {
        updateWaitIconSize(false)
        wait_play_icon.loadImageRes(R.drawable.z5)
        presenter.updatePlayStatus(false)
    }

    private fun showLoadingState() {
        updateWaitIconSize(true)
        ImageLoader.getInstance().with(getCtx()).load(R.drawable.z8).into(wait_play_icon)
        presenter.updatePlayStatus(true)
    }

    private fun updateCoverHeight() {
        // Height follows the image's aspect ratio over the available width, and 1 stands in for
        // any missing dimension. Example at density 3 on a 1080px screen, image 800 wide and 600
        // high: width 1080 - 96 = 984 gives height 738, or for a repost 1080 - 168 = 912 gives
        // 684.
        val coverHeight =
            (podCastCoverModel.image?.height ?: 1).toFloat() / (podCastCoverModel.image?.width ?: 1) * if (isRepost)
                (DimensionUtils.getScreenWidth(context) - WIDE_MARGIN)
            else (DimensionUtils.getScreenWidth(context) - FULL_WIDTH_MARGIN)
        val layoutParams = podcast_cover.layoutParams
        layoutParams.height = coverHeight.toInt()
        podcast_cover.layoutParams = layoutParams
    }

    private fun updateTagSize() {
        // The scale is the repost width over the full width, which is below 1, so the tag shrinks
        // with the cover. At density 3 on a 1080px screen, 912 / 984 ≈ 0.927 turns 231x66 pixels
        // into 214x61.
        val scale = (DimensionUtils.getScreenWidth(context) - WIDE_MARGIN) * 1f / (DimensionUtils.getScreenWidth(
            context
        ) - FULL_WIDTH_MARGIN)
        val layoutParams = podcast_tag.layoutParams
        layoutParams.height = (TAG_HEIGHT * scale).toInt()
        layoutParams.width = (scale * TAG_WIDTH).toInt()
        podcast_tag.layoutParams = layoutParams
    }

    private fun inflateLayout(context: Context) {
        inflate(context, R.layout.qb, this)
    }

    private fun setMarginAndWidth(newWidth: Boolean) {
        updateCoverHeight()
        // The tag is resized only when true is passed, which bindModel does for repost covers.
        if (newWidth) updateTagSize()
        updateContentMargin()
    }

    override fun setPlayStatus(isPlaying: Boolean) {
        if (isPlaying) {
            showLoadingState()
        } else {
            showPausedState()
        }
    }

    override fun setPlayTime(playTime: String) {
        total_duration.text = playTime
    }

    private fun updateWaitIconSize(isPlaying: Boolean) {
        // The loading state uses the presenter's larger icon size and the paused state the smaller
        // one.
        val iconSize = if (isPlaying) {
            PodCastCoverPresenter.MAX_ICON_SIZE
        } else {
            PodCastCoverPresenter.MIN_ICON_SIZE
        }
        val layoutParams = wait_play_icon.layoutParams
        layoutParams.height = iconSize
        layoutParams.width = iconSize
        wait_play_icon.layoutParams = layoutParams
    }

    override fun bindModel(data: PodCastMediaModel) {
        this.visibility = View.VISIBLE
        // isAutoPlay selects the repost layout, and the model must be stored before
        // setMarginAndWidth reads its image.
        isRepost = data.isAutoPlay
        podCastCoverModel = data
        val topicList = data.article
        hasTopics = topicList?.urlPreview?.isNotEmpty() == true
        setMarginAndWidth(isRepost)
        AppImageLoader.loadImage(podcast_cover.placeholder(R.drawable.z6), data.image)
        total_duration.text = data.duration
        // Each bind resets playback to paused, then attaches the tap handler that starts it.
        presenter.pausePlayback()
        bindClickListener()
    }

    override fun bindModelWithPayload(data: PodCastMediaModel, payload: Any?) {

    }

    override fun reset() {

    }

    // The preload hook here just hides the cover.
    override fun isPreloadNeeded() {
        hide()
    }

    override fun onShow() {

    }

    override fun onHide() {

    }

    init {
        this.attrs = attrs
        // coverWidth stays at the full screen width until setCoverWidth is called.
        this.coverWidth = DimenUtils.getScreenWidth(context)
        // Inflating in init makes the synthetic views usable by every later method.
        inflateLayout(context)
    }

    companion object {
        /**
         * Computed once from dp without a context. FULL_WIDTH_MARGIN (2 x 16dp) and WIDE_MARGIN (2
         * x (12dp + 16dp)) are the widths taken off the screen width for a standalone and a repost
         * cover.
         */
        private val PADDING_LARGE = DimenUtils.dpToPx(16).toInt()
        private val PADDING_SMALL = DimenUtils.dpToPx(12).toInt()
        private val FULL_WIDTH_MARGIN = PADDING_LARGE * 2
        private val WIDE_MARGIN = (PADDING_SMALL + PADDING_LARGE) * 2
        private val TAG_WIDTH = DimenUtils.dpToPx(77).toInt()
        private val TAG_HEIGHT = DimenUtils.dpToPx(22).toInt()
    }
}
