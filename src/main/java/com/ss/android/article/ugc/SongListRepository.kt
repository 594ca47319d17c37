package com.ss.android.article.ugc

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.bean.SongListData
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.utils.networkenhance.valueobj.Resource

/**
 * Loads the songs of a song list (id 0: the list offered to a post), page by page.
 */
interface SongListRepository {
    fun loadSongList(
        loadType: RepositoryLoadType,
        id: Long,
        songListType: SongListType,
        traceId: String
    ): LiveData<Resource<SongListData>>
}
