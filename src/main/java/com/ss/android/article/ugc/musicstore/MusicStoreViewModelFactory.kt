/*
 * Builds MusicStoreMainViewModel with the given traceId for ViewModelProvider and rejects any
 * other requested class with IllegalArgumentException.
 */
package com.ss.android.article.ugc.musicstore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MusicStoreViewModelFactory(private val traceId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) : T {
        if (modelClass.isAssignableFrom(MusicStoreMainViewModel::class.java)) {
            // If the cast to T gives null, the exception below is thrown instead of returning.
            return MusicStoreMainViewModel(traceId) as? T ?:
            throw IllegalArgumentException("MusicStoreMainViewModel can't cast to ${modelClass.simpleName}")
        }
        throw IllegalArgumentException("ViewModel Not Found")
    }

}
