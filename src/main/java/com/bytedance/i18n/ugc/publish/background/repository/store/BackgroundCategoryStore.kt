package com.bytedance.i18n.ugc.publish.background.repository.store

import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategory

/**
 * The word background categories kept on the device.
 */
interface BackgroundCategoryStore {
    fun replaceCategories(categories: List<WordCategory>)

    fun getCategoryLiveData(): LiveData<List<WordCategory>>
}
