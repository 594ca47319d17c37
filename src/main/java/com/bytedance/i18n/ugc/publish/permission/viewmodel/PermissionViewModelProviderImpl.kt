/*
 * Supplies the ServiceBinding implementation of PermissionViewModelProvider. getViewModel fetches
 * PermissionViewModel from the owner's ViewModelStore, so calls with the same owner share one
 * instance that lasts as long as that store.
 */
package com.bytedance.i18n.ugc.publish.permission.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(PermissionViewModelProvider::class)
class PermissionViewModelProviderImpl : PermissionViewModelProvider {
    override fun getViewModel(owner: ViewModelStoreOwner): PermissionStateSource {
        return ViewModelProvider(owner)[PermissionViewModel::class.java]
    }
}
