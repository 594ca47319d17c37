/*
 * Declares the presenter–view contract for the podcast media cover. The presenter extends the
 * media-cover presenter and adds playback start and pause, plus play-status updates. The view
 * extends the media-cover view and the RecyclerView item state observer, and shows the play state
 * and a formatted play-time string.
 */
package com.ss.android.buzz.card.podcastcard.contract

import com.ss.android.buzz.card.podcastcard.model.PodCastMediaModel
import com.ss.android.buzz.feed.lifecycle.IRecycleViewItemStateObserver
import com.ss.android.buzz.section.mediacover.MediaCoverContract

interface PodCastCardContract {
    interface PodCastCardPresenter : MediaCoverContract.MediaCoverPresenter<PodCastMediaModel> {
        fun startPlayback()
        fun pausePlayback()
        fun updatePlayStatus(isPlaying: Boolean)
    }

    interface PodCastCardViewContract :
        MediaCoverContract.MediaCoverView<PodCastMediaModel, PodCastCardPresenter>,
        IRecycleViewItemStateObserver {

        fun setPlayStatus(isPlaying: Boolean)
        fun setPlayTime(time: String)
    }
}
