/*
 * The page creates its player lazily from the MusicPlayerFactory service and ties it to the view's
 * lifecycle. It rewrites a status line on each status change the player reports and after each
 * button tap. The song list arrives as LiveData from UgcServiceManager.fetchSongList. Only
 * playable songs are kept, and each becomes one tappable row. The rows, the next button and the
 * status line share songs and current, where current indexes songs and -1 means no song chosen
 * yet.
 */
package com.ss.android.application.article.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.article.ugc.manager.UgcServiceManager
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.response.Success
import id.co.quavinia.R

/**
 * The music test page's player: the music store's first song list, a tap plays that song on the
 * app's music player (the bound MusicPlayerFactory); pause, resume and next drive it, and the
 * player's status is shown above the list.
 */
class MusicFragment : Fragment() {

    /**
     * No AudioPlayer is passed, so with MediaMusicPlayer none of its report calls run.
     */
    private val player: MusicPlayer2 by lazy {
        ServiceFactory.getService(MusicPlayerFactory::class.java).createPlayer(null)
    }
    private var songs: List<BuzzMusic> = emptyList()
    private var current = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_music_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MediaMusicPlayer stops on the owner's onDestroy, so playback ends with this page's view
        // rather than with the fragment.
        player.bindLifecycle(viewLifecycleOwner)
        player.setListener(object : MusicPlayerListener {
            override fun onStatusChanged(source: MusicSource, status: MusicStatus) {
                showStatus()
            }
        })
        view.findViewById<View>(R.id.music_pause)?.setOnClickListener { player.pause(); showStatus() }
        view.findViewById<View>(R.id.music_resume)?.setOnClickListener { player.resume(); showStatus() }
        view.findViewById<View>(R.id.music_next)?.setOnClickListener {
            // The index wraps around. With 3 songs and current 2, next plays index 0, and with
            // current still -1 it also plays index 0.
            if (songs.isNotEmpty()) play((current + 1) % songs.size)
        }
        UgcServiceManager.fetchSongList(0, 0, 0, SongListType.NORMAL, "").observe(viewLifecycleOwner, Observer { result ->
            songs = (result as? Success)?.body?.songs.orEmpty().filter { it.isPlayable }
            view.findViewById<LinearLayout>(R.id.music_list)?.let { showSongs(it) }
        })
        showStatus()
    }

    private fun showSongs(list: LinearLayout) {
        list.removeAllViews()
        songs.forEachIndexed { index, song ->
            val row = layoutInflater.inflate(R.layout.item_music_test, list, false) as TextView
            row.text = song.musicName
            row.setOnClickListener { play(index) }
            list.addView(row)
        }
    }

    private fun play(index: Int) {
        current = index
        // On MediaMusicPlayer, requestFocus(true) stops the current source, so play always loads
        // the song afresh. Without it, tapping the same paused song would only resume it.
        player.requestFocus(true)
        // The song loops, and -1 starts it from its beginning.
        player.play(SongSource(songs[index]), true, -1)
        showStatus()
    }

    private fun showStatus() {
        // Status callbacks can arrive when there is no view, and then nothing is shown.
        val text = view?.findViewById<TextView>(R.id.music_status) ?: return
        val name = songs.getOrNull(current)?.musicName ?: getString(R.string.music_test_none)
        text.text = getString(R.string.music_test_status, name, player.getStatus().name)
    }

    /** A store song as the player's source: its store id, its first play url. */
    private class SongSource(music: BuzzMusic) : MusicSource {
        override val id: String = music.id.toString()
        /**
         * With no url list this is empty, and MediaMusicPlayer.play ignores a source with an empty
         * url, so tapping such a row leaves the status unchanged.
         */
        override val url: String = music.musicUrl?.urlList?.firstOrNull()?.url.orEmpty()
    }
}
