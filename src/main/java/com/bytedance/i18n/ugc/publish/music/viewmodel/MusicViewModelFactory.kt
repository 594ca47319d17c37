/*
 * Returns the MusicViewModel for an owner. The mock factory ignores the owner and returns a new
 * view model on each call, whose music LiveData starts with no value.
 */
package com.bytedance.i18n.ugc.publish.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.buzz.BuzzMusic

interface MusicViewModelFactory {

    fun getViewModel(owner: ViewModelStoreOwner): MusicViewModel

    class MockMusicViewModelFactory: MusicViewModelFactory {
        override fun getViewModel(owner: ViewModelStoreOwner): MusicViewModel {
            return MockMusicViewModel()
        }

        class MockMusicViewModel: MusicViewModel {
            override val music = MutableLiveData<BuzzMusic>()
        }
    }
}
