/*
 * Keeps the push settings rows in LiveData. refresh sets the default rows at once, then replaces
 * them with the fetched rows, which are computed on a background dispatcher inside viewModelScope,
 * so clearing the ViewModel cancels the fetch. toggleSetting passes straight through to the
 * repository.
 */
package com.ss.android.buzz.pushsetting.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ss.android.buzz.pushsetting.repository.SettingsRepository
import com.ss.android.buzz.pushsetting.view.PushSettingViewState
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The push settings page's rows: the placeholder rows at once, then the server's settings.
 */
class PushSettingViewModel : ViewModel() {
    private val viewStates = MutableLiveData<List<PushSettingViewState>>()

    fun getViewStates(): LiveData<List<PushSettingViewState>> = viewStates

    fun refresh() {
        // Setting value directly must happen on the main thread.
        viewStates.value = SettingsRepository.getDefaultItems()
        viewModelScope.launch {
            // withContext comes back to viewModelScope's main dispatcher before the fetched list
            // is set.
            viewStates.value = withContext(ThreadPools.backgroundDispatcher()) {
                SettingsRepository.fetchSettings()
            }
        }
    }

    /**
     * Runs on the caller's thread; no dispatcher is switched here.
     */
    fun toggleSetting(type: Int, status: Int): Boolean? = SettingsRepository.modifySetting(type, status)
}
