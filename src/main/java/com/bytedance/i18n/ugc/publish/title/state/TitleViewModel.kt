/*
 * Holds the title edit state as LiveData and derives a link preview from it. A MediatorLiveData
 * watches both the enabled flag and the title content. Whenever either changes, it recomputes the
 * preview as the last eligible link span, or null. Each observer reads the other source's current
 * value back through the view model, so the result depends on both inputs whichever one fired.
 * Dismissing a preview records its URL so later recomputations skip it.
 */
package com.bytedance.i18n.ugc.publish.title.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.publish.linkpreview.viewmodel.LinkPreviewViewModel
import com.bytedance.i18n.ugc.publish.linkpreview.bean.UgcPublishLinkPreviewItem
import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem
import com.bytedance.i18n.ugc.publish.title.bean.UgcWordEditStatus
import com.ss.android.article.ugc.bean.TitleRichContent

/**
 * 负责管理Ugc Publish的标题相关数据，以及链接预览状态的分发
 */
class TitleViewModel : ViewModel(), LinkPreviewViewModel, TitleStateSource {
    private val titleWords = MutableLiveData<UgcPostEditTitleEditItem>()
    private val editStatus = MutableLiveData<UgcWordEditStatus>(UgcWordEditStatus.SimpleText)
    /**
     * Holds the URLs the user dismissed. Entries are only ever added, so a dismissed link stays
     * hidden for the life of this view model.
     */
    private var usedLinks = mutableSetOf<String>()
    /**
     * Gates the preview. It starts false, so no preview appears until something sets it true; it
     * is exposed through getLoadingState.
     */
    private val enabled = MutableLiveData<Boolean>(false)

    private val linkPreviewItem = MediatorLiveData<UgcPublishLinkPreviewItem>()

    init {
        linkPreviewItem.addSource(enabled, TitleEnabledObserver(linkPreviewItem, this))
        linkPreviewItem.addSource(titleWords, TitleContentObserver(linkPreviewItem, this))
    }

    private class TitleEnabledObserver(
        private val linkPreviewItem: MediatorLiveData<UgcPublishLinkPreviewItem>,
        private val titleViewModel: TitleViewModel
    ) : Observer<Boolean> {
        override fun onChanged(enabled: Boolean?) {
            val value = titleViewModel.getTitleBeanLiveData().value?.richSpanList
            // The preview shows only when enabled is exactly true and the title has rich spans.
            // Otherwise any shown preview is cleared.
            linkPreviewItem.value = if (enabled == true && value?.isNotEmpty() == true) {
                titleViewModel.findPreviewItem(value)
            } else null
        }
    }

    private class TitleContentObserver(
        private val linkPreviewItem: MediatorLiveData<UgcPublishLinkPreviewItem>,
        private val titleViewModel: TitleViewModel
    ) : Observer<UgcPostEditTitleEditItem> {
        override fun onChanged(richSpanListContent: UgcPostEditTitleEditItem?) {
            val value = richSpanListContent?.richSpanList
            val enabled = titleViewModel.getLoadingState().value
            linkPreviewItem.value = if (enabled == true && value?.isNotEmpty() == true) {
                titleViewModel.findPreviewItem(value)
            } else null
        }
    }

    override fun getLoadingState() = enabled

    override fun getTitleBeanLiveData() = titleWords

    override fun getWordEditStatusLiveData() = editStatus

    fun getLinkPreviewItem() = linkPreviewItem

    override fun getPreviewItem(): LiveData<UgcPublishLinkPreviewItem> = linkPreviewItem

    /**
     * Does nothing when no preview is shown. Otherwise it remembers the URL before clearing, so
     * the next recomputation picks an earlier link or nothing.
     */
    override fun dismiss() {
        linkPreviewItem.value?.let {
            usedLinks.add(it.url)
            linkPreviewItem.value = null
        }
    }

    override fun isTitleEditable(): Boolean {
        getTitleBeanLiveData().value?.let {
            // The title is editable while its publish length stays within the max, counting a
            // length equal to the max. Without a title bean it is not editable.
            return it.computePublishLength() <= it.titleMaxLength
        } ?: return false
    }

    override fun isWordCountVisible(): Boolean {
        // True when there is no title bean or its title is null or blank.
        return getTitleBeanLiveData().value?.title.isNullOrBlank() ?: true
    }

    // 从后往前找第一个未被关闭过、且链接和标题都不为空的链接
    private fun findPreviewItem(list: List<TitleRichContent>): UgcPublishLinkPreviewItem? {
        // For example, spans [linkA, text, linkB] with linkB dismissed yield linkA, and a link
        // whose preview lacks a title is skipped.
        val item = list.lastOrNull {
            it.isLink && it.urlPreviewInfo?.url?.isNotEmpty() == true && !usedLinks.contains(it.urlPreviewInfo?.url) && it.urlPreviewInfo?.title?.isNotEmpty() == true
        }
        return item?.let {
            UgcPublishLinkPreviewItem(
                it.urlPreviewInfo?.url ?: throw RuntimeException(),
                it.urlPreviewInfo?.image,
                it.urlPreviewInfo?.title ?: throw RuntimeException()
            )
        }
    }
}
