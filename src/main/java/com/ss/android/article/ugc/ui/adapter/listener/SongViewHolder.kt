/*
 * Shows one song row with a cover icon, title, author and a star toggle. A full bind fills in the
 * text, then calls bindStatus and bindStar; a payload rebind may also call either one alone. Each
 * of these installs a listener that captures the current MusicItem. Row taps go to clickListener
 * and star taps go to starListener, and both are read from the holder at tap time.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.ugc.view.MusicIconView
import com.ss.android.article.ugc.view.MusicStarView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.article.ugc.ui.bean.MusicItem
import id.co.quavinia.R

class SongViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.a3n, parent,
    false)) {

    val iconView: MusicIconView = itemView.requireViewById(R.id.layout_iv)
    val titleView: SSTextView = itemView.requireViewById(R.id.tv_music_store_song_title)
    val authorView: SSTextView = itemView.requireViewById(R.id.tv_music_store_author)
    val starView: MusicStarView = itemView.requireViewById(R.id.music_star_view)
    var clickListener: ValueCallback2<MusicItem>? = null
    var starListener: ValueCallback2<MusicItem>? = null

    fun resetIcon() {
        // The delegate calls this both when the row is recycled and when it is detached.
        iconView.stopAnimations()
    }

    fun bindData(data: MusicItem) {
        iconView.setImage(data.music.coverUrl)
        // A missing name or author is shown as empty text instead of null.
        val title = data.music.musicName ?: ""
        titleView.setText(title)

        val artist = data.music.author ?: ""
        authorView.setText(artist)

        // bindStatus below replaces this listener on the same itemView, so after a full bind the
        // row uses SongTitleClickListener with its fixed 600 interval.
        itemView.setOnClickListener(SongClickListener(this, data))

        bindStatus(data)
        bindStar(data)


    }

    fun bindStatus(data: MusicItem) {
        iconView.status = data.status
        itemView.setOnClickListener(SongTitleClickListener(this, data))
    }

    fun bindStar(data: MusicItem) {
        // Each star bind swaps in a listener holding this item, so a star-only rebind updates both
        // the shown status and the item a tap reports.
        starView.currStatus = data.starStatus
        starView.setOnClickListener(SongStarClickListener(this, data))
    }

    class SongClickListener(private val holder: SongViewHolder, private val data: MusicItem) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(view: View?) {
            view?.let {
                holder.clickListener?.onResult(data)
            }
        }

    }

    class SongTitleClickListener(private val holder: SongViewHolder, private val data: MusicItem) : DebouncedClickListener(600) {
        override fun doClick(view: View?) {
            view?.let {
                holder.clickListener?.onResult(data)
            }
        }

    }

    class SongStarClickListener(private val holder: SongViewHolder, private val data: MusicItem) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(view: View?) {
            view?.let {
                holder.starListener?.onResult(data)
            }
        }
    }
}
