/*
 * Returns the owner-scoped TitleViewModel as the TitleStateSource, the same instance the link
 * preview factory hands out for that owner.
 */
package com.bytedance.i18n.ugc.publish.title.state

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(TitleViewModelFactory::class)
class TitleViewModelFactoryImpl : TitleViewModelFactory {
    override fun getViewModel(owner: ViewModelStoreOwner): TitleStateSource {
        return ViewModelProvider(owner).get(TitleViewModel::class.java)
    }
}
