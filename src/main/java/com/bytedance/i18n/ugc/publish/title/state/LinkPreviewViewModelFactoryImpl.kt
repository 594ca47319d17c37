/*
 * Supplies the link preview view model by fetching TitleViewModel from the owner's
 * ViewModelProvider, so preview code and title code under one owner share one instance.
 */
package com.bytedance.i18n.ugc.publish.title.state

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.publish.linkpreview.viewmodel.LinkPreviewViewModel
import com.bytedance.i18n.ugc.publish.linkpreview.viewmodel.LinkPreviewViewModelFactory

@ServiceBinding(LinkPreviewViewModelFactory::class)
class LinkPreviewViewModelFactoryImpl : LinkPreviewViewModelFactory {
    override fun createViewModel(owner: ViewModelStoreOwner): LinkPreviewViewModel {
        return ViewModelProvider(owner).get(TitleViewModel::class.java)
    }
}
