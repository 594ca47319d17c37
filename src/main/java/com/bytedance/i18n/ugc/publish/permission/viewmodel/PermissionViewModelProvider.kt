/*
 * Defines how a PermissionStateSource is obtained for a ViewModelStoreOwner, plus a stub
 * implementation.
 */
package com.bytedance.i18n.ugc.publish.permission.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.ugc.publish.permission.model.UgcPublishPermissionItem

interface PermissionViewModelProvider {
    fun getViewModel(owner: ViewModelStoreOwner): PermissionStateSource

    class StubViewModelProvider: PermissionViewModelProvider {
        override fun getViewModel(owner: ViewModelStoreOwner): PermissionStateSource {
            // The owner is ignored and a new stub is made on each call, so callers never share
            // state.
            return StubViewModel()
        }

        class StubViewModel : PermissionStateSource {
            /**
             * Nothing ever sets this, so observers never receive a permission item.
             */
            private val permissionLiveData: LiveData<UgcPublishPermissionItem> = MutableLiveData()
            override fun getPermissionLiveData() = permissionLiveData
        }
    }
}
