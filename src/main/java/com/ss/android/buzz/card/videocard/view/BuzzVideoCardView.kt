package com.ss.android.buzz.card.videocard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.mediacover.view.BuzzVideoMediaViewNewCard
import com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaView
import id.co.quavinia.R

/**
 * The video card (layout mv): the author's head, the text, the video's cover and player (or the
 * reposted post's) and the action bar's container, below each other.
 */
class BuzzVideoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyleAttr), BuzzFeatureHook {
    val headView: BuzzUserHeadView
        get() = requireViewById(R.id.video_card_head)

    val contentView: BuzzFeedContentView
        get() = requireViewById(R.id.video_card_content)

    val mediaView: BuzzVideoMediaViewNewCard
        get() = requireViewById(R.id.video_card_media)

    val repostView: BuzzVideoRepostMediaView
        get() = requireViewById(R.id.video_card_repost)

    val actionBarContainer: FrameLayout
        get() = requireViewById(R.id.buzz_action_bar_container)
}
