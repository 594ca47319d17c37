/*
 * Handles the mention entry on the publish page. A debounced click on the fragment's root view
 * opens the search page, suspends until it returns, and then inserts each returned BuzzUser as a
 * mention into the title state. onCreate must run before any click, because it sets titleViewModel
 * from the hosting activity. Each insertion first reports an event, then edits the title bean and
 * writes it back. The helpers are private extensions in the companion, so the nested listener can
 * call them.
 */
package com.bytedance.i18n.ugc.publish.mention

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.bytedance.i18n.ugc.publish.container.helper.toPageUgcType
import com.bytedance.i18n.ugc.publish.title.state.TitleStateSource
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.Router
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.event.UgcPublishEvent
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.launch

abstract class BaseUgcPublishMentionFragment : AbsUgcFragment() {

    companion object {
        private fun BaseUgcPublishMentionFragment.startMentionSearch() {
            // The search page is opened with a post scene, and the event params are bundled under
            // the extra key that the router reads.
            val intent = Router.build(activity, "//buzz/search")
                .withParam("from", "post")
                .withParam("style", 2)
                .withParam("scene", "ugc_post")
                .withParam("arouter_extra_bundle_9527",
                    EventParamHelper(eventParamHelper, this::class.java.name).apply {
                        put("search_enter_from", "ugc_post")
                    }.toBundle(null)
                ).buildIntent()
            // The wait for the search result runs in a coroutine, so doClick returns right away.
            launch {
                val result = startActivityAsync(intent, null).await()
                // Only RESULT_OK with data is handled; a cancel or an empty result changes
                // nothing. Entries that are not BuzzUser are skipped, and each user is inserted on
                // its own. For example, three selected users give three insertions and three
                // events.
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    result.data?.getParcelableArrayExtra("selected_users")?.forEach {
                        if (it is BuzzUser) {
                            insertMention(it.userId, it.name)
                        }
                    }
                }
            }
        }

        private fun BaseUgcPublishMentionFragment.insertMention(id: Long, name: String) {
            // 上报mention事件
            reportMentionEvent()
            titleViewModel.titleBeanLiveData.value?.apply {
                insertMention(name, id, true)
                // The bean is changed in place, so it is assigned back to the LiveData to notify
                // observers.
                titleViewModel.titleBeanLiveData.value = this
            }
        }

        private fun BaseUgcPublishMentionFragment.reportMentionEvent() {

            val page = PublishPageUtils.getPageType(this).toPageUgcType()
            val traceId = PublishPageUtils.getTraceParams(this).traceId
            UgcPublishEvent(
                traceId = traceId,
                publishFrom = page.publishType,
                contentType = "mention",
                repostLevel = eventParamHelper.getParam("repost_level"),
                articleType = eventParamHelper.getParam("root_article_class"),
                articleId = eventParamHelper.getParam("root_gid")
            ).send()
        }
    }

    /**
     * This stays uninitialized if activity was null in onCreate. A later click would then throw
     * when insertMention reads it.
     */
    lateinit var titleViewModel: TitleStateSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.apply {
            titleViewModel = ServiceFactory.getService(TitleViewModelFactory::class.java).getViewModel(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DebouncedClickListener.DEFAULT_INTERVAL is passed as the interval so one tap cannot open
        // the search page twice.
        view.setOnClickListener(MentionClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class MentionClickListener(
        interval: Long,
        private val fragment: BaseUgcPublishMentionFragment
    ) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            // A null view is ignored and no search is started.
            v?.apply {
                fragment.startMentionSearch()
            }
        }
    }

}
