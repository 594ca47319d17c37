package com.bytedance.i18n.ugc.publish.title.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem
import com.bytedance.i18n.ugc.publish.title.mention.MentionPopupHelper
import com.bytedance.i18n.ugc.publish.title.mention.TriggerTextWatcher
import com.bytedance.i18n.ugc.publish.title.state.TitleStateSource
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.FeatureModuleProvider
import id.co.quavinia.R

/**
 * A title section of the publish page: its inputs edit the page's title item (the activity's title
 * state, first filled from the publish params), which every title view shows.
 */
abstract class BasePublishTitleSectionFragment : AbsUgcFragment() {

    lateinit var titleViewModel: TitleStateSource

    /** The title state under the name the word page reads it by. */
    val viewModel: TitleStateSource
        get() = titleViewModel

    private var editText: EditTextForUGC? = null

    /** The user or topic picker under the input while a word after '@' or '#' is typed. */
    private var mentionPopup: MentionPopupHelper? = null

    private val triggerWatcher = TriggerTextWatcher(setOf('@', '#'), object : TriggerTextWatcher.TriggerCallback {
        override fun onTriggered(trigger: Char?, text: String?) {
            mentionPopup?.onInputChar(trigger, text)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        val activity = requireActivity()
        titleViewModel = ServiceFactory.getService(TitleViewModelFactory::class.java).getViewModel(activity)
        if (titleViewModel.titleBeanLiveData.value == null) {
            val params = ServiceFactory.getService(PublishContainerFactory::class.java).createState(activity).publishParams
            titleViewModel.titleBeanLiveData.value = UgcPostEditTitleEditItem.fromPublishParams(params)
        }
        super.onCreate(savedInstanceState)
    }

    /** The section's title input. */
    open fun getTitleEditText(): EditText? = editText

    /** The title input the user sees now. */
    open fun getVisibleEditText(): EditText? = getTitleEditText()

    /**
     * The input the user types into now; the others only show the title.
     */
    fun setEditText(editText: EditTextForUGC?) {
        this.editText = editText
    }

    /**
     * What the user types into the input becomes the title item's text; the spans after the
     * change move with it and those the change touched are dropped.
     */
    fun initEditText(editText: EditTextForUGC) {
        editText.onTitleChanged = { title, selection ->
            val item = titleViewModel.titleBeanLiveData.value
            if (item != null && item.title != title) {
                applyEdit(item, title)
                item.selection = selection
                titleViewModel.titleBeanLiveData.value = item
            }
            triggerWatcher.onTextChanged(editText, editText.text)
        }
        titleViewModel.titleBeanLiveData.value?.let { editText.bindItem(it) }
        if (mentionPopup == null) {
            view?.findViewById<ViewGroup>(R.id.mention_popup_container)?.let { setUpMentionPopup(it) }
        }
    }

    /**
     * A picked user or topic takes the place of what was typed from '@' or '#' on.
     */
    private fun setUpMentionPopup(container: ViewGroup) {
        val factory = ServiceFactory.getService(FeatureModuleProvider::class.java).getFragmentFactory()
        mentionPopup = MentionPopupHelper(this, container, factory, object : MentionPopupHelper.Callback {
            override fun onUserSelected(id: Long, name: String, isTrigger: Boolean) =
                insertPick { it.insertMention(name, id, isTrigger) }

            override fun onTopicsSelected(topics: List<BuzzTopic>, isTrigger: Boolean) =
                insertPick { item -> topics.forEach { item.insertTopic(it, isTrigger) } }
        })
    }

    private fun insertPick(insert: (UgcPostEditTitleEditItem) -> Unit) {
        val item = titleViewModel.titleBeanLiveData.value ?: return
        insert(item)
        triggerWatcher.reset()
        titleViewModel.titleBeanLiveData.value = item
    }

    private fun applyEdit(item: UgcPostEditTitleEditItem, newTitle: String) {
        val oldTitle = item.title
        var prefix = 0
        val maxPrefix = minOf(oldTitle.length, newTitle.length)
        while (prefix < maxPrefix && oldTitle[prefix] == newTitle[prefix]) {
            prefix++
        }
        var suffix = 0
        while (suffix < maxPrefix - prefix &&
            oldTitle[oldTitle.length - 1 - suffix] == newTitle[newTitle.length - 1 - suffix]) {
            suffix++
        }
        val changeEnd = oldTitle.length - suffix
        val delta = newTitle.length - oldTitle.length
        val iterator = item.richSpanList.iterator()
        while (iterator.hasNext()) {
            val span = iterator.next()
            when {
                span.end <= prefix -> Unit
                span.start >= changeEnd -> span.start = span.start + delta
                else -> iterator.remove()
            }
        }
        item.title = newTitle
    }

    /**
     * Shows the current title item in the input, which edits it from then on.
     */
    fun updateEditText(editText: EditTextForUGC?) {
        editText ?: return
        if (editText.onTitleChanged == null) {
            initEditText(editText)
        } else {
            titleViewModel.titleBeanLiveData.value?.let { editText.bindItem(it) }
        }
    }

    /**
     * The hint above the input shows while the title is empty.
     */
    fun updateTitleHint(item: UgcPostEditTitleEditItem?, hintView: TextView?) {
        hintView?.visibility = if (item?.title.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The counter shows how much of the title's length is used ("12/1000"), in red over the limit.
     */
    fun updateCounter(item: UgcPostEditTitleEditItem?, counterView: TextView?) {
        item ?: return
        counterView ?: return
        val length = item.computePublishLength()
        counterView.text = getString(R.string.ugc_publish_title_counter, length, item.titleMaxLength)
        counterView.setTextColor(if (length > item.titleMaxLength) 0xFFFF3B30.toInt() else 0x99FFFFFF.toInt())
    }

    /**
     * The input's hint for the kind of post.
     */
    fun getTitleHint(pageType: PublishPageType): String = getString(
        when (pageType) {
            PublishPageType.TEXT -> R.string.ugc_publish_hint_text
            PublishPageType.VOTE -> R.string.ugc_publish_hint_vote
            PublishPageType.REPOST -> R.string.ugc_publish_hint_repost
            else -> R.string.ugc_publish_hint_media
        }
    )
}
