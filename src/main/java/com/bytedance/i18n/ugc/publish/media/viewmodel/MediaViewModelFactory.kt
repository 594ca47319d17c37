/*
 * Returns the MediaItemsState for a ViewModelStoreOwner. The nested mock factory ignores the owner
 * and builds a new MockMediaViewModel on every call, so no state is shared between callers.
 */
package com.bytedance.i18n.ugc.publish.media.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcMediasBean

interface MediaViewModelFactory {

    fun getViewModel(owner: ViewModelStoreOwner): MediaItemsState

    class MockMediaViewModelFactory: MediaViewModelFactory {

        override fun getViewModel(owner: ViewModelStoreOwner): MediaItemsState {
            return MockMediaViewModel()
        }

        class MockMediaViewModel: MediaItemsState {
            private val mediaItems = MutableLiveData<List<EffectMediaItem>>()
            override fun getMediaItems() = mediaItems
            override fun getItemsType() = MediaItemsType.NULL
            /**
             * This reads selectable, which starts false and can be changed from outside. The
             * mock's media list and mediasBean start with no value.
             */
            override fun isSelected() = selectable
            val mediasBean = MutableLiveData<UgcMediasBean>()
            var selectable = false
        }
    }

}
