package com.ss.android.buzz.privacy

import androidx.lifecycle.LiveData
import com.ss.android.buzz.privacy.model.PrivacyItem

/**
 * The privacy switches: the list the server gives, changed here at once and sent to the server
 * afterwards.
 */
interface PrivacyRepository {
    fun getPrivacyItemsLiveData(refresh: Boolean): LiveData<List<PrivacyItem>>

    fun getPrivacyItems(): List<PrivacyItem>?

    fun updateItem(index: Int, enabled: Boolean)

    fun updateRemote(key: Int, descText: String, onSuccess: () -> Unit, onFailure: () -> Unit)
}
