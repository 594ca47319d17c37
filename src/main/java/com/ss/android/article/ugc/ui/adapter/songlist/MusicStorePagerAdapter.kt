package com.ss.android.article.ugc.ui.adapter.songlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.ui.UgcMusicStoreSongsFragment
import id.co.quavinia.R

/**
 * The music store's song tabs under its song lists: a songs page per tab, each handing a pick to
 * the next strategy. Pages are kept by the pager's view id and position.
 */
class MusicStorePagerAdapter(
    private val parentFragmentId: Int,
    fragmentManager: FragmentManager,
    private val nextStrategyClassName: String
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount(): Int = songListTabs().size

    override fun getItem(position: Int): Fragment =
        UgcMusicStoreSongsFragment.newInstance(songListTabs()[position].first, nextStrategyClassName)

    override fun getItemId(position: Int): Long = parentFragmentId * 31L + position

    companion object {
        /** Each tab's song list and its title. */
        fun songListTabs(): List<Pair<SongListType, Int>> = listOf(
            SongListType.DISCOVER to R.string.music_store_tab_discover,
            SongListType.FAVORITES to R.string.music_store_tab_favorites
        )
    }
}
