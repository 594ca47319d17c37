package com.ss.android.buzz.privacy

import androidx.lifecycle.MutableLiveData

/**
 * The last privacy switch change (its new state), for the pages that observe it.
 */
object PrivacyNotifier : MutableLiveData<Boolean>() {
    fun notifyChanged(isOn: Boolean) {
        postValue(isOn)
    }
}
