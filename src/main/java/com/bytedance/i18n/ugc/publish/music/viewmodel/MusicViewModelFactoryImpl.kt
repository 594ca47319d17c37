/*
 * Registers the music factory as a service. ViewModelProvider resolves DefaultMusicViewModel, so
 * the same owner gets the same instance for as long as its ViewModelStore lives.
 */
package com.bytedance.i18n.ugc.publish.music.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(MusicViewModelFactory::class)
class MusicViewModelFactoryImpl: MusicViewModelFactory {

    override fun getViewModel(owner: ViewModelStoreOwner): MusicViewModel {
        return ViewModelProvider(owner).get(DefaultMusicViewModel::class.java)
    }
}
