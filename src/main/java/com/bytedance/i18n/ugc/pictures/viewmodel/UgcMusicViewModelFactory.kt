/*
 * Creates UgcMusicViewModel with the given trace id for a ViewModelProvider and rejects any other
 * requested class with IllegalArgumentException.
 */
package com.bytedance.i18n.ugc.pictures.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UgcMusicViewModelFactory(private val traceId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Accepts UgcMusicViewModel or any supertype of it, then casts the new instance to T.
        return (if (modelClass.isAssignableFrom(UgcMusicViewModel::class.java)) {
            UgcMusicViewModel(traceId) as? T
        } else {
            throw IllegalArgumentException("ViewModel Not Found")
        }) ?: throw IllegalArgumentException("UgcMusicViewModel can't cast to ${modelClass.simpleName}")
    }
}
