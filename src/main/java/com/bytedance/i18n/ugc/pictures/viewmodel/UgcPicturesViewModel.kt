/*
 * Holds the edited pictures and the index of the picture on screen in private LiveData, exposed
 * read-only. setItems keeps that index inside the list, and deleteSelected goes through setItems.
 * Values are set directly, so calls belong on the main thread.
 */
package com.bytedance.i18n.ugc.pictures.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.pictures.model.UgcEditedPictureItem

/**
 * The pictures being edited and which of them is on screen (editMode holds its position).
 */
class UgcPicturesViewModel : ViewModel() {
    private val itemsLive = MutableLiveData<List<UgcEditedPictureItem>>()
    /**
     * The index starts at 0, the first picture.
     */
    private val editModeLive = MutableLiveData<Int>(0)

    val items: LiveData<List<UgcEditedPictureItem>> = itemsLive
    val editMode: LiveData<Int> = editModeLive

    fun setItems(list: List<UgcEditedPictureItem>) {
        itemsLive.value = list
        // If index 3 was shown and a deletion leaves 3 pictures, the index drops to 2; an empty
        // list gives 0.
        if ((editModeLive.value ?: 0) >= list.size) {
            editModeLive.value = maxOf(list.size - 1, 0)
        }
    }

    fun setEditMode(position: Int) {
        // An equal value is not set again, so observers are not woken for nothing.
        if (editModeLive.value != position) {
            editModeLive.value = position
        }
    }

    /**
     * Null when there is no list yet or the index falls outside it.
     */
    fun currentItem(): UgcEditedPictureItem? = items.value?.getOrNull(editMode.value ?: 0)

    /**
     * Removes the picture on screen.
     */
    fun deleteSelected() {
        val list = items.value ?: return
        val position = editMode.value ?: return
        // An out-of-range index leaves the list unchanged.
        if (position in list.indices) {
            setItems(list.filterIndexed { index, _ -> index != position })
        }
    }
}
