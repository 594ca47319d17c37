/*
 * Drives music playback on a detail page through a play view model, keeping its own three-state
 * record of the player. The first resume binds the music and starts it; later resumes and pauses
 * only flip the playing flag. Page events resume unconditionally when the autoplay setting is off.
 * Otherwise they ignore "comment" and queue a visibility check on the view, which then resumes or
 * pauses.
 */
package com.ss.android.buzz.detail

import android.view.View
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.detail.AutoPlayStrategy.AutoPlayHelper.isAutoPlaySettingOn
import com.ss.android.buzz.detail.AutoPlayStrategy.AutoPlayHelper.isHalfVisible

/**
 * 音乐自动播放策略
 */
class MusicAutoPlayStrategy(
    private val playController: MusicPlayViewModel?,
    private val music: BuzzMusic?,
    private val videoView: View?
) : AutoPlayStrategy {

    /**
     * 记录音乐播放的状态
     */
    private enum class MusicPlayState {
        // 表示音乐的播放控制器未初始化
        NeedInit,
        // 表示音乐播放控制器处于播放
        Play,
        // 表示音乐播放控制器处于暂停
        Pause
    }

    /**
     * Starts at NeedInit so the first resume does a full bind-and-start. Only resume and
     * pauseIfPlaying change it.
     */
    private var playState: MusicPlayState = MusicPlayState.NeedInit

    /**
     * 检查设置是否开启了自动播放
     */
    fun isAutoPlayEnabled(): Boolean {
        return isAutoPlaySettingOn()
    }

    /**
     * With autoStart, nothing happens when music is null. Without it, the existing binding is just
     * set to playing again.
     */
    private fun playMusic(autoStart: Boolean) {
        if (autoStart) {
            music?.let {
                playController?.bindMusic(it)
                playController?.startPlay(false)
            }
        } else {
            playController?.setPlaying(true)
        }
    }

    private fun pauseMusic() {
        playController?.setPlaying(false)
    }

    /**
     * Only the Play state moves to Pause. From NeedInit nothing changes, so a later resume still
     * binds the music first.
     */
    fun pauseIfPlaying() {
        if (!this.isAutoPlayEnabled()) {
            return
        }

        when (playState) {
            MusicPlayState.Play -> {
                pauseMusic()
                playState = MusicPlayState.Pause
            }
            else -> {}
        }
    }

    fun resume() {
        when (playState) {
            MusicPlayState.NeedInit -> {
                playMusic(true)
                playState = MusicPlayState.Play
            }
            MusicPlayState.Pause -> {
                playMusic(false)
                playState = MusicPlayState.Play
            }
            else -> {}
        }
    }

    /*** 判断视频是否可以播放 */
    fun isViewVisible(videoView: View): Boolean {
        return isHalfVisible(videoView)
    }

    /**
     * 根据页面的状态自动控制音乐的播放/暂停
     */
    override fun onPageEvent(event: String?) {
        if (!this.isAutoPlayEnabled()) {
            resume()
            return
        }
        if (event == "comment" ) {
           return
        }
        videoView?.let { pageView ->
            pageView.post {
                if(isViewVisible(pageView)) {
                    resume()
                } else {
                    pauseIfPlaying()
                }
            }
        }
    }
}
