/*
 * Declares how callers obtain a TitleStateSource for a store owner. The default returns a fresh
 * stub rather than a shared view model. The stub has empty LiveData holders, always reports the
 * title as not editable and the word count as visible, and so carries no real title state.
 */
package com.bytedance.i18n.ugc.publish.title.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem
import com.bytedance.i18n.ugc.publish.title.bean.UgcWordEditStatus

/**
 * 提供获取 [TitleStateSource] viewModel 的依赖注入工厂方法
 */
interface TitleViewModelFactory {
    fun getViewModel(owner: ViewModelStoreOwner): TitleStateSource

    class DefaultTitleViewModelFactory : TitleViewModelFactory {
        /**
         * Each call builds a new stub, so two callers never share state through it.
         */
        override fun getViewModel(owner: ViewModelStoreOwner): TitleStateSource = StubTitleViewModel()

        class StubTitleViewModel : TitleStateSource {
            private val titleBean = MutableLiveData<UgcPostEditTitleEditItem>()
            private val wordEditStatus = MutableLiveData<UgcWordEditStatus>()

            override fun getTitleBeanLiveData(): MutableLiveData<UgcPostEditTitleEditItem> {
                return titleBean
            }

            override fun getWordEditStatusLiveData(): MutableLiveData<UgcWordEditStatus> {
                return wordEditStatus
            }

            override fun isTitleEditable(): Boolean = false

            override fun isWordCountVisible(): Boolean = true
        }
    }
}
