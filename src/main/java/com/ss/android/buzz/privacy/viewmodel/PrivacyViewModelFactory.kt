/*
 * Builds PrivacyViewModel2 with the given repository for every request, casting it unchecked to T
 * whatever modelClass asks for.
 */
package com.ss.android.buzz.privacy.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.privacy.PrivacyRepository

class PrivacyViewModelFactory(private val privacyRepository: PrivacyRepository) : ViewModelProvider.NewInstanceFactory() {
     override fun <T : ViewModel> create(modelClass: Class<T>): T {
         return PrivacyViewModel2(privacyRepository) as T
     }
}
