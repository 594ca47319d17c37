/*
 * Registers the media factory as a service. ViewModelProvider keeps one MediaItemsViewModel per
 * owner, so repeated calls with the same owner return the same instance.
 */
package com.bytedance.i18n.ugc.publish.media.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(MediaViewModelFactory::class)
class MediaViewModelFactoryImpl: MediaViewModelFactory {

    override fun getViewModel(owner: ViewModelStoreOwner): MediaItemsState {
        return ViewModelProvider(owner).get(MediaItemsViewModel::class.java)
    }

}
