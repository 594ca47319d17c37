/*
 * Builds UgcMusicStoreSongsViewModel from the trace id and list type held by the factory, so
 * ViewModelProvider can create it with those constructor arguments.
 */
package com.ss.android.article.ugc.musicstore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.article.ugc.repository.SongListType

class UgcMusicStoreSongsViewModelFactory(private val traceId: String, private val songListType: SongListType) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val modelClassOld: Class<UgcMusicStoreSongsViewModel> = UgcMusicStoreSongsViewModel::class.java
        if (modelClass.isAssignableFrom(modelClassOld)) {
            // Any requested class that UgcMusicStoreSongsViewModel can be assigned to passes the
            // check. Any other class ends in the "ViewModel Not Found" exception.
            return UgcMusicStoreSongsViewModel(traceId, songListType) as? T ?: throw IllegalArgumentException(
                "UgcMusicStoreSongsViewModel can't cast to ${modelClass.simpleName}"
            )
        }
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
