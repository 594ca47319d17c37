/*
 * Refreshes the media viewer for the page at BuzzMediaViewerActivity.currentPosition. It first
 * stores that position on the io context, then reads the article and rebuilds the music player,
 * music bar, share position, page index, user head, presenters, challenge tag, action bar and
 * video tips. A video item is also bound to the play board. The run ends with finishRefresh and
 * then afterWork.
 */
package com.ss.android.buzz.photoviewer

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.application.article.music.factory.creator.PlayerCreator
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.profile.album.AlbumMediaType
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.android.synthetic.main.buzz_media_viewer_activity.*
import kotlinx.coroutines.withContext

class RefreshArticleAction(private val activity: BuzzMediaViewerActivity, private val afterWork: () -> Unit) {

  suspend fun execute() {
    withContext(ThreadPools.getIoContext()) {
      activity.setPosition(BuzzMediaViewerActivity.currentPosition)
    }
    // With no article the method returns at once, so finishRefresh and afterWork never run for
    // this refresh.
    val article = activity.getArticle() ?: return
    val music = article.songItem
    val musicControllerFactory =
      ServiceFactory.getService(MusicPlayerFactory::class.java)
    val musicPlayerFactory =
      ServiceFactory.getService(MusicPlayerFactory::class.java)
    val playerCreator = ServiceFactory.getService(PlayerCreator::class.java)
    // A new player is built on each refresh, bound to the activity's player lifecycle owner and
    // wrapped in a controller that replaces the activity's current one.
    val player = musicPlayerFactory.createPlayer(
      playerCreator.create(
        1,
        activity,
        activity.statisticHelper,
        activity.statisticHelper.getParam("viewer_from", "")
      )
    )
    player.bindLifecycle(activity.playerLifecycleOwner)
    activity.setMusicController(musicControllerFactory.createController(player))

    if (music?.isValid() == true) {
      activity.audio_play_view.visibility = View.VISIBLE
      activity.audio_play_view.bind(music.image, music.title.orEmpty())
      activity.musicPlayViewModel.setMusic(music)
      // Old observers are removed first so that repeated refreshes don't pile up observers that
      // would each update the play view.
      activity.musicPlayViewModel.audioStatusLiveData.removeObservers(activity)
      activity.musicPlayViewModel.audioStatusLiveData.observe(
        activity,
        Observer {
          activity.audio_play_view.setAudioStatus(it.second)
        }
      )
    } else {
      activity.audio_play_view.visibility = View.GONE
    }
    // The share position changes only when the article's author is the signed-in user; for anyone
    // else it stays as it was.
    article.user?.let { user ->
      if (AccountServiceHolder.AccountHelper.isCurrentUser(user.userId)) {
        activity.setSharePositionMore(EventDefine.SharePosition.BUZZ_PHOTO_VIEWER_MORE_SELF)
      }
    }

    activity.indexTips.text = activity.formatPageIndex(BuzzMediaViewerActivity.currentPosition)
    activity.initUserHead()
    activity.refreshPresenters()

    // The tag shows only the first "effect" entry, and only while enableUgcChallenge is on. A null
    // sames list, no match or the flag being off all lead to the branch that clears and hides the
    // tag.
    article.sames?.firstOrNull {
      it.name ==
        "effect" &&
        BuzzSPModel.enableUgcChallenge.value
    }?.let { challenge ->
      activity.tag_challenge.bindChallenge(challenge, activity.statisticHelper) {
        BuzzSPModel.clickUgcChallengeFabInEffect.setValue(true)
      }
    } ?: kotlin.run {
      activity.tag_challenge.bindChallenge(null)
      activity.tag_challenge.visibility = View.GONE
    }

    activity.loadActionBarInfo()
    activity.getVideoFragment()?.setTips(article.tipsText)
    activity.onPageHidden()
    // For example, position 5 with 5 media items closes the viewer instead of indexing past the
    // end. finishRefresh and afterWork are then skipped.
    if (BuzzMediaViewerActivity.currentPosition >= activity.getMediaViewModel().mediaItems.size) {
      activity.finish()
      return
    }
    val mediaItem = activity.getMediaViewModel().mediaItems[BuzzMediaViewerActivity.currentPosition] as AlbumMediaItem
    if (mediaItem.mediaType == AlbumMediaType.VIDEO) {
      val ttMediaView = activity.getTTMediaView()
      activity.video_play_broad.setPlayer(ttMediaView, ttMediaView)
      // Sound is switched on only when hasOnlyOneVideo is false and a media view exists; otherwise
      // the mute state is left alone.
      if (!activity.hasOnlyOneVideo() && ttMediaView != null) {
        ttMediaView.isMute = false
      }
    }
    activity.musicPlayViewModel.loading = false
    // finishRefresh runs before afterWork, so the caller's follow-up work sees a fully refreshed
    // page.
    activity.finishRefresh()
    afterWork.invoke()
  }
}
