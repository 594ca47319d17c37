/*
 * Turns a repository music-list response into list rows by wrapping each track in a CategoryItem,
 * keeping the status, message and exception, and stores the page's list id on the repository.
 */
package com.ss.android.article.ugc.musicstore

import com.ss.android.article.ugc.bean.MusicListResponse
import com.ss.android.article.ugc.repository.UgcMusicRepository
import com.ss.android.article.ugc.ui.bean.CategoryItem
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.utils.networkenhance.valueobj.Resource

object MainListMapper : androidx.arch.core.util.Function<Resource<MusicListResponse>, Resource<List<ListItem>>> {
    override fun apply(input : Resource<MusicListResponse>) : Resource<List<ListItem>> {
        // Runs on every emission, so a response without data or page info sets the cached id to
        // null.
        UgcMusicRepository.cachedLoadId = input.data?.pageInfo?.listId
        return Resource(input.status, ArrayList<ListItem>().apply { input.data?.tracks?.let { tracks ->
            tracks.forEach {
                this.add(CategoryItem(it))
            }
        } }, input.message, input.exception)
    }
}
