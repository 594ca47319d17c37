/*
 * Drives the play button and the remaining-time label of a podcast media cover. Playback goes
 * through a player created for the given location, while a shared controller exposes LiveData for
 * the current audio position and the playing state. reset subscribes to both with observeForever
 * and clearObservers unsubscribes, so every reset needs a later clearObservers or that LiveData
 * keeps the presenter referenced. View updates apply only when the audio in play carries the bound
 * model's id, which is the article's groupId for auto-play models and mediaId otherwise. Starting
 * playback builds a PodCastAudio from the model and tags it with media parameters read from the
 * author's extra info.
 */
package com.ss.android.buzz.card.podcastcard.section.presenter

import androidx.lifecycle.Observer
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.factory.MusicEvent
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.card.podcastcard.contract.PodCastCardContract
import com.ss.android.buzz.card.podcastcard.model.PodCastMediaModel
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostConfig
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.podcast.control.PodCastPlayerController
import com.ss.android.buzz.podcast.control.PodCastPlayerFactory
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.buzz.podcast.model.PodCastAudio
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.util.formatTime
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.JsonUtils

class PodCastCoverPresenter(
    view: PodCastCardContract.PodCastCardViewContract,
    helper: EventParamHelper,
    config: PodCastRepostConfig,
    podCastLocation: PodCastLocation,
    analyser: FeedAnalyser?,
    analyseEventInfo: AnalyseEventInfo?
) : BaseMediaCoverPresenter<PodCastMediaModel,
    PodCastCardContract.PodCastCardPresenter,
    PodCastCardContract.PodCastCardViewContract,
    PodCastRepostConfig>(
    view, config, helper, analyser, analyseEventInfo
), PodCastCardContract.PodCastCardPresenter {


    companion object {
        val MIN_ICON_SIZE = DimenUtils.dpToPx(20).toInt()
        val MAX_ICON_SIZE = DimenUtils.dpToPx(32).toInt()
    }

    private val location = podCastLocation

    /**
     * PodCast音频播放
     */
    private val playbackService =
        ServiceFactory.getService(PodCastPlayerFactory::class.java)
            .createPlayer(location)


    /**
     * 音频播放控制器
     */
    private val musicCenter =
        ServiceFactory.getService(PodCastPlayerController::class.java)

    private val musicLiveData = musicCenter.getAudioInfo()
    private val audioStatusLiveData = musicCenter.getPlayingState()
    /**
     * Set only through updatePlayStatus; startPlayback reads it to decide whether a tap starts or
     * stops audio.
     */
    private var playing = false

    override fun updatePlayStatus(playing: Boolean) {
        this.playing = playing
    }

    /**
     * Maps the controller's state to the button. End states restore the full duration and the idle
     * icon, PLAYING shows playing only for this card's audio, and PAUSED or FAILED show idle; any
     * other state leaves the view alone.
     */
    private val audioStatusObserver = Observer<Pair<MusicSource, AudioStatus>> {
        when (it.second) {
            AudioStatus.STOPPED,
            AudioStatus.COMPLETED,
            AudioStatus.FINISH -> {
                resetPlayProgress()
            }
            AudioStatus.PLAYING -> {
                if (isSameMusic()) {
                    view.setPlayStatus(true)
                } else
                    view.setPlayStatus(false)
            }
            AudioStatus.PAUSED -> {
                view.setPlayStatus(false)
            }

            AudioStatus.FAILED -> {
                view.setPlayStatus(false)
            }
            else -> {
            }
        }
    }

    private val musicObserver = Observer<MusicEvent> {
        // Position events arrive for whatever audio is playing, so only the matching card updates
        // its label; a model without a video counts a total of 0 seconds.
        if (isSameMusic()) {
            view.setPlayTime(formatDuration(it.position, currentModel?.item?.video?.duration ?: 0))
        }
    }

    init {
        view.setPresenter(this)
    }

    override fun pausePlayback() {
        playbackService.setSource(buildPlayData())
    }

    private fun stopPlayback() {
        playbackService.stopAudio()
    }

    /**
     * 未在播放时开始播放，正在播放时停止播放
     */
    override fun startPlayback() {
        // Covers shown in the repost editor never start or stop audio.
        if (location == PodCastLocation.REPOST_EDIT) {
            return
        }
        if (!playing) {
            notifyObservers(BuzzCommentAction())
            (if (currentModel?.isAutoPlay == true) currentModel?.article else currentModel?.item)?.let {
                playWithStatistics(it)
            }
        } else {
            stopPlayback()
        }
    }

    override fun reset() {
        super.reset()
        musicLiveData?.observeForever(musicObserver)
        audioStatusLiveData?.observeForever(audioStatusObserver)
    }

    override fun clearObservers() {
        super.clearObservers()
        musicLiveData?.removeObserver(musicObserver)
        audioStatusLiveData?.removeObserver(audioStatusObserver)
    }

    private fun resetPlayProgress() {
        mView.setPlayTime(formatDuration(0L, currentModel?.item?.video?.duration ?: 0))
        mView.setPlayStatus(false)
    }

    private fun syncPlayProgress() {
        val audio = playbackService.getCurrentAudio() ?: musicCenter.getStatistics()
        val position = musicCenter.getPlaybackPosition()
        if (audio != null && isSameMusic()) {
            mView.setPlayTime(formatDuration(position, currentModel?.item?.video?.duration ?: 0))
            // This only switches the button to playing; a controller that is not playing leaves
            // the status as it was.
            if (musicCenter.isPlaying()) {
                mView.setPlayStatus(true)
            }
        }
    }

    private fun isSameMusic(): Boolean {
        val audio = playbackService.getCurrentAudio() ?: musicCenter.getStatistics()
        val mediaId = if (currentModel?.isAutoPlay == true)
            currentModel?.article?.groupId ?: 0L
        else currentModel?.mediaId
        // Returns false when the chosen id is 0 or differs from the musicId of the player's
        // current audio, or of the controller's statistics when the player has none.
        return !(mediaId == 0L || audio?.musicId != mediaId)
    }

    private fun buildPlayData(): PodCastAudio {
        val video = currentModel?.item?.video
        var mediaId =
            if (currentModel?.isAutoPlay == true) currentModel?.article?.groupId else currentModel?.mediaId


        // Missing fields fall back to an empty string, 0, an empty list or a new BzImage, and the
        // cover prefers image2 over image. musicId uses the same id choice as isSameMusic, so
        // later progress events can be matched to this card.
        return PodCastAudio(
            title = video?.title ?: "",
            image = currentModel?.image2 ?: currentModel?.image ?: BzImage(),
            duration = video?.duration ?: 0,
            playId = video?.id ?: "",
            musicId = mediaId ?: 0,
            impressId = currentModel?.item?.imprId ?: 0,
            urls = video?.urlList ?: listOf()
        )
    }

    // 点击播放按钮，带上媒体相关的统计参数播放
    private fun playWithStatistics(data: ArticleModel) {
        // The media parameters go into a new helper built from mEventParamHelper and this class
        // name, and that helper is passed with the play request.
        val newPlayerParamsHelper = EventParamHelper(mEventParamHelper, PodCastCoverPresenter::class.java.name)
        addMediaParams(data, newPlayerParamsHelper)
        playbackService.playAudio(buildPlayData(), newPlayerParamsHelper, -1)
    }

    private fun formatDuration(duration: Long, totalDuration: Int): String {
        // Gives remaining time in whole seconds: a position of 45300 ms with a 120 s total gives
        // 120 - 45 = 75 seconds for formatTime.
        return formatTime(totalDuration - (duration / 1000).toInt())
    }

    private fun formatValue(value: Any?): String {
        // A Double such as 3.0 is written as 3, and 3.7 also becomes 3 because toInt truncates;
        // any other value uses toString.
        return when (value) {
            is Double -> {
                value.toInt().toString()
            }
            else -> {
                value.toString()
            }
        }
    }

    private fun addMediaParams(data: ArticleModel, paramHelper: EventParamHelper) {
        val user = data.user
        user?.extraInfo?.let {
            // Only media_type and the two media_category keys present in the parsed map are
            // copied; a null user, null extra info or a null map adds nothing.
            JsonUtils.toMap(it)?.let { match ->
                match["media_type"]?.let { mediaType ->
                    paramHelper.put("media_type", formatValue(mediaType))
                }
                match["media_category_1"]?.let { category ->
                    paramHelper.put("media_category_1", formatValue(category))
                }
                match["media_category_2"]?.let { category ->
                    paramHelper.put("media_category_2", formatValue(category))
                }
            }
        }
    }

    override fun updateCoverWidth(coverWidth: Int) {
        mView.setCoverWidth(coverWidth)
    }

    override fun bindModel(model: PodCastMediaModel) {
        super.bindModel(model)
        // Syncing right after binding lets a reused cover show the progress and playing state of
        // audio that is already playing.
        syncPlayProgress()
    }

    override fun routeToSection(enterSource: String?) {
        val articleModel = currentModel?.item
        super.routeToSection(enterSource)
        currentModel?.item?.let {
            ArticleCache.cacheArticle(it.groupId, it, true)
        }
    }

}
