/*
 * Returns PublishParamsViewModel from the owner's ViewModelProvider, so repeated calls with the
 * same owner share one instance and its params.
 */
package com.bytedance.i18n.ugc.publish.container.params

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(PublishContainerFactory::class)
class ViewModelContainerFactory : PublishContainerFactory {
    override fun createState(owner: ViewModelStoreOwner): PublishParamsProvider {
        return ViewModelProvider(owner)[PublishParamsViewModel::class.java]
    }
}
