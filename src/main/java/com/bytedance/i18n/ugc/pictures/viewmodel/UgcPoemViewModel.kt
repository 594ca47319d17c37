package com.bytedance.i18n.ugc.pictures.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PoemCategory
import com.bytedance.i18n.ugc.pictures.model.UgcEditedPoemInfo
import com.bytedance.i18n.ugc.pictures.repository.UgcPoemRepository
import com.ss.android.utils.networkenhance.valueobj.Resource

/**
 * The words put over the picture (set when the words page is confirmed) and the word categories
 * offered there; shared by the editor page and its words page.
 */
class UgcPoemViewModel : ViewModel() {
    private val repository = UgcPoemRepository()

    val poem = MutableLiveData<UgcEditedPoemInfo>()

    val categories = MutableLiveData<Resource<List<PoemCategory>>>()

    fun load(type: UgcPoemRepository.LoadType) {
        repository.load(type, categories)
    }
}
