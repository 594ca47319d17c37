package com.ss.android.buzz.immersive.binder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.immersive.view.BuzzDarkActionBarViewNew
import com.ss.android.buzz.immersive.view.BuzzDarkContentView
import com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard
import com.ss.android.buzz.section.head.userhead.MediaViewerUserHeadView
import id.co.quavinia.R

/**
 * The immersive feeds' dark video card (layout n2): the author's head, the text, the video and the dark
 * action bar, below each other on the page's dark ground; the audio panel's place under the video.
 */
class BuzzVideoFeedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyleAttr), BuzzFeatureHook {
    val userHeadView: MediaViewerUserHeadView
        get() = requireViewById(R.id.feed_card_head)

    val contentView: BuzzDarkContentView
        get() = requireViewById(R.id.feed_card_content)

    val mediaCoverView: BuzzDarkVideoMediaViewNewCard
        get() = requireViewById(R.id.feed_card_media)

    val actionBarView: BuzzDarkActionBarViewNew
        get() = requireViewById(R.id.feed_card_action_bar)

    val audioPanelViewPlaceHolder: FrameLayout
        get() = requireViewById(R.id.feed_card_audio_panel)
}
