/*
 * Lets the user pick a topic for the post. A click on the root view builds a search intent
 * carrying the music id, the effect ids from all media items and the forum ids already in the
 * title, then awaits the result. A returned topic is logged and inserted into the shared title
 * item, which is set back on its LiveData; any other result is logged as a cancel. The three view
 * models are lateinit and fetched from the activity in onCreate, so the picker needs onCreate to
 * have run with an attached activity.
 */
package com.bytedance.i18n.ugc.publish.topic

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.container.helper.toPageUgcType
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsState
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelFactory
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModelFactory
import com.bytedance.i18n.ugc.publish.title.state.TitleStateSource
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.bytedance.router.Router
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.event.TopicSearchEvent
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

import kotlinx.coroutines.launch

abstract class BaseUgcPublishTopicFragment : AbsUgcFragment() {
    lateinit var titleViewModel: TitleStateSource
    lateinit var mediaViewModel: MediaItemsState
    lateinit var musicViewModel: MusicViewModel

    private fun launchTopicPicker() {
        val buzzMusic = musicViewModel.music.value
        val songId = buzzMusic?.musicId
        // The LinkedHashSet drops repeated effect ids and keeps first-seen order, so media with
        // effects [a, b] and [b, c] give "a,b,c".
        val effectIds = LinkedHashSet<Any?>()
        val mediaItems = mediaViewModel.mediaItems.value
        if (mediaItems != null) {
            for (mediaItem in mediaItems) {
                effectIds.addAll(mediaItem.effects)
            }
        }
        val effectIdsText = effectIds.joinToString(",")
        // Collects the forum ids of the title's existing rich spans; with no title item or no
        // spans, an empty list is sent.
        val usedForumIds = titleViewModel.titleBeanLiveData.value?.richSpanList
            ?.filter { it.forumId != null }
            ?.mapNotNull { it.forumId }
            ?: emptyList()
        val route = Router.build(activity, "//buzz/search")
            .withParam("from", "post")
            .withParam("style", 1)
            .withParam("scene", "ugc_post")
            .withParam("used_forum_ids", usedForumIds.toMutableList())
            .withParam(
                "arouter_extra_bundle_9527",
                EventParamHelper(eventParamHelper, this::class.java.name).apply {
                    put("search_enter_from", "ugc_post")
                }.toBundle(null)
            )
        val bundle = Bundle()
        // A missing or non-numeric music id is sent as 0, so "123" becomes 123 and "abc" becomes
        // 0.
        bundle.putLong("ugc_challenge_song_id", songId?.toLongOrNull() ?: 0L)
        bundle.putString("ugc_challenge_effect_ids", effectIdsText)
        bundle.putString("trace_id", PublishPageUtils.getTraceContext(this).traceId)
        val intent = route.withExtras(bundle).buildIntent()
        if (intent != null) {
            launch {
                val result = startActivityAsync(intent.apply {
                    putParcelableArrayListExtra("selected_topics", ArrayList<Parcelable>())
                }, null).await()
                // -1 is Activity.RESULT_OK; a successful result without data falls through to the
                // cancel branch.
                if (-1 == result.resultCode && result.data != null) {
                    val data = result.data
                    if (data != null) {
                        val parcelableArrayExtra = data.getParcelableArrayExtra("selected_topics")
                        if (parcelableArrayExtra != null) {
                            // Only the first returned topic is used, and each element is cast to
                            // BuzzTopic.
                            val topic = parcelableArrayExtra.map { it as BuzzTopic }.firstOrNull()
                            if (topic != null) {
                                updateTopicSelection(topic, true)
                            }
                        }
                    }
                } else {
                    // The cancel event uses the literal "cancel" for both the impression id and
                    // the topic id.
                    EventDispatcher.sendEvent(
                        TopicSearchEvent(
                            "search_topic",
                            "cancel",
                            PublishPageUtils.getUgcType(this@BaseUgcPublishTopicFragment).toPageUgcType().publishType,
                            traceId = PublishPageUtils.getTraceContext(this@BaseUgcPublishTopicFragment).traceId,
                            imprId = "cancel",
                            topicId = "cancel"
                        )
                    )
                }
            }
        }
    }

    /**
     * If activity is null here, the view models stay uninitialized and a later click throws on
     * first access.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        activity?.let {
            val titleViewModelFactory = ServiceFactory.getService(TitleViewModelFactory::class.java)
            titleViewModel = titleViewModelFactory.getViewModel(it)
            mediaViewModel = ServiceFactory.getService(MediaViewModelFactory::class.java).getViewModel(it)
            musicViewModel = ServiceFactory.getService(MusicViewModelFactory::class.java).getViewModel(it)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val thresholdInMs = DebouncedClickListener.DEFAULT_INTERVAL
        // Clicks go through DebouncedClickListener with its default interval; a null clicked view
        // skips the launch.
        view.setOnClickListener(object : DebouncedClickListener(thresholdInMs) {
            override fun doClick(clickedView: View?) {
                if (clickedView != null) {
                    launchTopicPicker()
                }
            }
        })
    }

    /**
     * Logs the selection, marking a topic with id 0 or below as new (isNewTopic 1), then inserts
     * it into the current title item.
     */
    private fun updateTopicSelection(buzzTopic: BuzzTopic, needConvert: Boolean) {
        val event = TopicSearchEvent(
            "search_topic",
            publishType = PublishPageUtils.getUgcType(this).toPageUgcType().publishType,
            isNewTopic = if (buzzTopic.id <= 0L) 1 else 0,
            traceId = PublishPageUtils.getTraceContext(this).traceId,
            imprId = buzzTopic.imprId,
            topicId = buzzTopic.id.toString()
        )
        EventDispatcher.sendEvent(event)
        val titleItem = titleViewModel.titleBeanLiveData.value
        if (titleItem != null) {
            titleItem.insertTopic(buzzTopic, needConvert)
            // The item is changed in place, so this setValue with the same object is what notifies
            // observers, such as the title section.
            titleViewModel.titleBeanLiveData.setValue(titleItem)
        }
    }

    companion object
}
