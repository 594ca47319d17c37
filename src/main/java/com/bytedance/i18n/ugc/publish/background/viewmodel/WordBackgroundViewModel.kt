/*
 * Loads word background categories through BackgroundFetcher and flattens them into title, "none"
 * and image items with selection flags for the picker. A retry counter drives a switchMap, so each
 * increment starts a new load. CategoriesObserver rebuilds the merged list from each load result.
 * SelectionObserver re-flags the current list whenever the selected image changes. A separate
 * mutable set collects images passed to deselectImage and is published through its own LiveData.
 */
package com.bytedance.i18n.ugc.publish.background.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.bytedance.i18n.ugc.publish.background.repository.BackgroundFetcher
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategory
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.BgNoneItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.CategoryImageItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.CategoryListItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.CategoryTitleItem
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

class WordBackgroundViewModel(application: Application) : AndroidViewModel(application),
    WordBackgroundImgHandler {
    private val repository: BackgroundFetcher = BackgroundFetcher.instance
    /**
     * Sent as trace_id with each load; it is read when the switchMap starts a load, not when this
     * class is built.
     */
    var traceId: String = "null in UgcWordBgViewModel"

    private val retryCount = MutableLiveData<Int>()

    val categoriesResult: LiveData<Resource<List<WordCategory>>> =
        Transformations.switchMap(retryCount) {
            // A count above zero marks the request as a retry, so the first emission, caused by
            // init setting 0, is a plain load.
            val isRetrying = (retryCount.value ?: 0) > 0

            val extras = Bundle()
            extras.putString("trace_id", traceId)

            repository.loadBackgrounds(isRetrying, extras)
        }

    private val selectedImage = MutableLiveData<WordBackgroundImg>()

    private val mergedItems = MediatorLiveData<Resource<List<CategoryListItem>>>()

    private val selectedImages = mutableSetOf<WordBackgroundImg>()

    private val selectedImagesLiveData = MutableLiveData<Set<WordBackgroundImg>>()

    init {
        // SelectionObserver does nothing until this source has produced a value, so a selection
        // made earlier is applied when toCategoryItems reads selectedImage.
        mergedItems.addSource(categoriesResult, CategoriesObserver(
            mergedItems, this))
        mergedItems.addSource(selectedImage, SelectionObserver(
            mergedItems))
        selectedImagesLiveData.value = selectedImages
        // Starting at 0 lets retry() increment the count, since it skips a null value.
        retryCount.value = 0
    }

    fun retry() {
        // 如果已经在加载中了，就不再多此一举
        if (categoriesResult.value?.status != Status.LOADING) {
            retryCount.value?.let { retryCount.value = (it + 1) }
        }
    }

    fun getMergedItems(): MediatorLiveData<Resource<List<CategoryListItem>>> = mergedItems

    private fun toCategoryItems(categories: List<WordCategory>?): List<CategoryListItem> {
        if (categories == null) {
            return emptyList()
        }
        val result = mutableListOf<CategoryListItem>()
        val img: WordBackgroundImg? = selectedImage.value
        for (category in categories) {
            val cat = category.name
            val items = category.items
            val localResults = mutableListOf<CategoryListItem>()
            localResults.add(CategoryTitleItem(cat, false))
            items?.mapTo(localResults) { CategoryImageItem(it, img?.id == it.id) }
            result.addAll(localResults)
        }
        // For example, categories A[a1,a2] and B[b1] with nothing selected give Title A,
        // None(selected), a1, a2, Title B, b1. With no images at all, no none item is inserted.
        val index = result.indexOfFirst { it is CategoryImageItem }
        if (index >= 0) {
            result.add(index, BgNoneItem(img == null))
        }
        return result
    }

    override fun debouncingSelectImage(img: WordBackgroundImg?) {
        selectedImage.value = img
    }

    override fun deselectImage(img: WordBackgroundImg) {
        // The same set instance is republished, so observers get the mutated set itself, and a
        // duplicate add still triggers a republish.
        selectedImages.add(img)
        selectedImagesLiveData.value = selectedImages
    }

    override fun deleteImage(img: WordBackgroundImg) {
        // The set is republished only when the image was actually in it.
        if (selectedImages.remove(img)) {
            selectedImagesLiveData.value = selectedImages
        }
    }

    override fun getSelectedImgLiveData(): MutableLiveData<WordBackgroundImg> = selectedImage

    fun getSelectedImages(): LiveData<Set<WordBackgroundImg>> = selectedImagesLiveData

    class CategoriesObserver(
        private val mergedItems: MediatorLiveData<Resource<List<CategoryListItem>>>,
        private val viewModel: WordBackgroundViewModel
    ) :
        Observer<Resource<List<WordCategory>>> {
        override fun onChanged(resource: Resource<List<WordCategory>>) {
            // Loading, error or any other non-success status is passed on with an empty list, so
            // the status and message still reach observers.
            mergedItems.value = when (resource.status) {
                Status.SUCCESS -> {
                    Resource(
                        resource.status,
                        viewModel.toCategoryItems(resource.data),
                        resource.message
                    )
                }
                else -> {
                    Resource(resource.status, emptyList<CategoryListItem>(), resource.message)
                }
            }
        }
    }

    class SelectionObserver(private val mergedItems: MediatorLiveData<Resource<List<CategoryListItem>>>) :
        Observer<WordBackgroundImg?> {
        override fun onChanged(img: WordBackgroundImg?) {
            // There is no list to re-flag before the first categories result arrives.
            val resource = mergedItems.value ?: return
            val items = resource.data?.map {
                when (it) {
                    is BgNoneItem -> it.copy(img == null)
                    is CategoryImageItem -> it.copy(isSelected = img != null && img.id == it.image.id)
                    else -> it
                }
            }
            // For example, if the selected image's id is absent from every category, no item is
            // flagged, and the fallback below selects the none item instead.
            val anyItemSelected = items?.find { it.isSelect }
            // Nothing matched the selection, so mark the "none" item as selected
            val finalResource = if (anyItemSelected == null) {
                val itemsChecked = items?.map {
                    when (it) {
                        is BgNoneItem -> it.copy(true)
                        else -> it
                    }
                }
                Resource(resource.status, itemsChecked, resource.message)
            } else {
                Resource(resource.status, items, resource.message)
            }
            mergedItems.value = finalResource
        }

    }
}
