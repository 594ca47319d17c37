package com.ss.android.buzz.card.webcell

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.card.webcell.model.WebCellModel

/**
 * The web cells' view model under the names their holder uses; the work is WebCellViewModel's.
 */
class WebCellDataViewModel : ViewModel() {
    private val model = WebCellViewModel()

    fun refreshDataContent(category: String, data: WebCellModel): LiveData<WebCellModel> = model.loadCellData(category, data)

    fun refreshTemplate(category: String, data: WebCellModel): LiveData<WebCellModel> = model.loadCellWithTemplate(category, data)

    fun getLocalCellHtmlTemplate(data: WebCellModel): String? = model.buildCacheKey(data)
}
