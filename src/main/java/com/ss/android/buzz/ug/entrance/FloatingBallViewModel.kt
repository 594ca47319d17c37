package com.ss.android.buzz.ug.entrance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.NearbySpModel

/**
 * The floating ball entrance state of the main page, read from the stored state.
 */
class FloatingBallViewModel : ViewModel() {
    val floatingBallData: MutableLiveData<FloatingBallState> by lazy {
        MutableLiveData<FloatingBallState>().apply { value = NearbySpModel.floatingBallStateKey.value }
    }

    /**
     * Keeps the state shown last, so the next main page starts from it.
     */
    fun release() {
        floatingBallData.value?.let { NearbySpModel.floatingBallStateKey.value = it }
    }
}
