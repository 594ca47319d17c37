/*
 * Renders the header card of a challenge or song detail page from a ChallengeDetailData. bind
 * fills in the cover image, the title, an optional singer or topic description, the participant
 * count and a preloaded header graphic. It also hooks the card's click to a caller callback that
 * receives the item's music. setAudioStatus is called separately as playback changes, to switch
 * between the loading bar and the play-state icon. findCachedViewById stores each looked-up view
 * in viewCache, so repeated binds do not search the tree again.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.ChallengeDetailData
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.resourcePreload.PreloadResource
import com.ss.android.buzz.resourcePreload.resolvePath
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BuzzUgcChallengeDetailHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Preload descriptor pairing a bundled asset path with a remote location; bind loads whatever
     * path resolvePath returns for it.
     */
    private val headerImage = PreloadResource("ugc/buzz_ugc_detail_header.webp", "https://static.example/large/f05e72f8fdf700269836.webp")

    protected var viewCache: HashMap<Int, View>? = null

    init {
        View.inflate(context, R.layout.mm, this)
    }

    fun setAudioStatus(audioStatus: AudioStatus) {
        // PLAYING differs from PAUSED and FAILED only in the icon drawable. LOADING swaps the icon
        // for the loading bar, and any other status leaves both views as they were.
        when (audioStatus) {
            AudioStatus.PLAYING -> {
                findCachedViewById(R.id.loading_bar).visibility = View.GONE
                findCachedViewById(R.id.iv_audio_status).visibility = View.VISIBLE
                (findCachedViewById(R.id.iv_audio_status) as SSImageView).setImageResource(R.drawable.au2)
            }
            AudioStatus.PAUSED, AudioStatus.FAILED -> {
                findCachedViewById(R.id.loading_bar).visibility = View.GONE
                findCachedViewById(R.id.iv_audio_status).visibility = View.VISIBLE
                (findCachedViewById(R.id.iv_audio_status) as SSImageView).setImageResource(R.drawable.au3)
            }
            AudioStatus.LOADING -> {
                findCachedViewById(R.id.loading_bar).visibility = View.VISIBLE
                findCachedViewById(R.id.iv_audio_status).visibility = View.GONE
            }
            else -> {
            }
        }
    }

    fun bind(data: ChallengeDetailData, click: ((music: BuzzMusic?) -> Unit)?) {
        with(data) {
            // The status icon shows only when the data has music; a later setAudioStatus call may
            // change that.
            findCachedViewById(R.id.iv_audio_status).visibility = if (getMusic() != null) View.VISIBLE else View.GONE
            // With no cover image, nothing is loaded, so the image from an earlier bind stays in
            // place.
            getCoverImage()?.let {
                ImageLoader.getInstance().with(context).loadBzImage(it)
                        .placeholder(R.color.g7)
                        .into(findCachedViewById(R.id.iv_header_img) as SSImageView)
            }
            // The type decides the extra line. "song" shows the singer, and "challenge_topic"
            // shows the description and puts a '#' before the title. Any other type shows neither.
            findCachedViewById(R.id.tv_singer).visibility = if (getType() == "song") View.VISIBLE else View.GONE
            if (getType() == "song") {
                (findCachedViewById(R.id.tv_singer) as SSTextView).setText(getSinger())
            }
            findCachedViewById(R.id.tv_topic_desc).visibility = if (getType() == "challenge_topic") View.VISIBLE else View.GONE
            if (getType() == "challenge_topic") {
                (findCachedViewById(R.id.tv_topic_desc) as SSTextView).setText(getDescription())
            }
            (findCachedViewById(R.id.tv_title) as SSTextView).setText(if (getType() == "challenge_topic") "#${getTitle()}" else getTitle())
            (findCachedViewById(R.id.tv_views) as SSTextView).setText("${getUserCount()} ${resources.getString(if (getUserCount() == 0L) R.string.am0 else R.string.am1).replace("%s", "")}")
            (findCachedViewById(R.id.iv_ugc_header_image) as SSImageView).load(resolvePath(headerImage))
            // The listener keeps this data, so the callback gets the music from the most recent
            // bind. A null callback makes clicks do nothing.
            findCachedViewById(R.id.card_header).setOnClickListener(HeaderClickListener(click, this))
        }
    }

    fun findCachedViewById(resId: Int): View {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap<Int, View>().also {
                this.viewCache = it
            }
        }
        var result: View? = viewCache[resId]
        if (result == null) {
            // Throws if the id is not in the inflated layout.
            result = findViewById<View>(resId)!!
            viewCache[resId] = result
        }
        return result
    }

    /**
     * Passes the data's music, which may be null, to the optional callback.
     */
    class HeaderClickListener(private val onMusicClick: ((music: BuzzMusic?) -> Unit)?, private val data: ChallengeDetailData) : View.OnClickListener {
        override fun onClick(v: View) {
            onMusicClick?.invoke(data.getMusic())
        }
    }
}
