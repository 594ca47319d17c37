/*
 * Registers one binder per row type; a LoadingItem goes to the retry binder when isError is set
 * and to the load-more binder otherwise. setItems swaps in the new rows and diffs them against the
 * previous ones on the calling thread. It then dispatches moves and changes instead of redrawing
 * everything.
 */
package com.bytedance.i18n.ugc.pictures.ui.music

import androidx.recyclerview.widget.DiffUtil
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.FooterBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.LoadMoreBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.MusicItemBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.MusicLibraryBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.NoMusicBinder
import com.bytedance.i18n.ugc.pictures.ui.music.adapter.RetryBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The rows of the picture editor's music bar. A row whose music stays gets only what changed:
 * payload 1 its play status, payload 2 its selection.
 */
class MusicAdapter(
    noMusicListener: NoMusicBinder.NoMusicListener,
    libraryListener: MusicLibraryBinder.MusicLibraryListener,
    musicItemClickListener: MusicItemBinder.MusicItemClickListener,
    retryListener: RetryBinder.RetryListener,
    loadMoreListener: LoadMoreBinder.LoadMoreListener
) : MultiTypeAdapter() {
    /**
     * The last rows given, kept only so the next setItems has something to diff against.
     */
    private var rows: List<AdapterItem> = emptyList()

    init {
        register(NoMusicItem::class.java, NoMusicBinder(noMusicListener))
        register(MusicLibraryItem::class.java, MusicLibraryBinder(libraryListener))
        register(MusicItem::class.java, MusicItemBinder(musicItemClickListener))
        register(DividerItem::class.java, FooterBinder<DividerItem>())
        register(EndItem::class.java, FooterBinder<EndItem>())
        register(LoadingItem::class.java).to(LoadMoreBinder(loadMoreListener), RetryBinder(retryListener))
            .withClassLinker { _, item -> if (item.isError) RetryBinder::class.java else LoadMoreBinder::class.java }
    }

    override fun setItems(newItems: List<*>) {
        // Entries that are not AdapterItem are dropped before they are shown or diffed.
        val newRows = newItems.filterIsInstance<AdapterItem>()
        val old = rows
        rows = newRows
        // The new items are stored before the updates are dispatched, so rows rebound by those
        // updates read the new list.
        super.setItems(newRows)
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = newRows.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val a = old[oldPosition]
                val b = newRows[newPosition]
                // Music rows match by music id, so a music whose status or selection changes is
                // updated in place. Other rows match by class, so there is at most one match per
                // type, such as the single foot.
                return if (a is MusicItem && b is MusicItem) a.music.id == b.music.id else a.javaClass == b.javaClass
            }

            // Data-class equality covers the fields; the divider, library and end rows are equal
            // to any row of their own class.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == newRows[newPosition]

            // Only called for matching rows whose contents differ. If the same music changes only
            // its status, the payload is [1]; if it changes status and selection, [1, 2]. A music
            // object that differs in other fields returns null, which rebinds the whole row.
            override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
                val a = old[oldPosition]
                val b = newRows[newPosition]
                return when {
                    a is MusicItem && b is MusicItem && a.music == b.music -> listOfNotNull(
                        1.takeIf { a.status != b.status },
                        2.takeIf { a.isSelected != b.isSelected }
                    )
                    // A no-music row differs only in isChecked, so its payload is always the
                    // selection code.
                    a is NoMusicItem && b is NoMusicItem -> listOf(2)
                    else -> null
                }
            }
        }).dispatchUpdatesTo(this)
    }
}
