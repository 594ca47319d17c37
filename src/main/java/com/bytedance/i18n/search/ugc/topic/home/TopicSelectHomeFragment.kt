/*
 * Backs a topic-picking screen built on a shared search list base. It reads the launch arguments
 * into fields, hands the preselected topics to the view model, and sends the search parameters
 * from onViewCreated, which starts the first load. The adapter gets binders for topic rows,
 * section titles and headers. Tapping a topic row passes that topic and the preselected topics to
 * SelectionResultHelper. onViewCreated sends the fields that initData fills, so the arguments
 * reach the query only if initData has run by then.
 */
package com.bytedance.i18n.search.ugc.topic.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.SearchHeaderAdapter
import com.bytedance.i18n.search.base.adapter.SearchTitleDelegate
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.ugc.base.BaseSelectHomeItemFragment
import com.bytedance.i18n.search.ugc.selection.SelectionResultHelper
import com.bytedance.i18n.search.ugc.topic.binder.BuzzTopicPickV2ListDataItemBinder
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R
import kotlinx.android.synthetic.main.a33.*

open class TopicSelectHomeFragment : BaseSelectHomeItemFragment() {

    // Falls back to the "search_from" argument when "from" is missing or empty, and is sent to the
    // view model as sugSearchFrom.
    private var fromSource: String = ""
    private var challengeSongId: Long = 0L
    private var effectIds: String = ""
    // Stays an empty array when the argument is absent, and is passed to the view model unchanged.
    private var usedForumIds = longArrayOf()

    private val viewModel by viewModels<TopicSelectHomeViewModel>()

    override fun getSearchViewModel() = viewModel

    // Ends the selection on a topic click, receiving the host activity, the tapped topic and the
    // preselected list.
    val topicSugSession = SelectionResultHelper()


    override fun initViews() {

        // The binder calls onClickSugTopic with the tapped item and a flag for whether it came
        // from history.
        getAdapter().registerBinder(
            BuzzTopicPickV2ListDataItemBinder(
                eventParamHelper,
                this::onShowSugTopic,
                this::onClickSugTopic
            )
        )
        getAdapter().registerBinder(SearchTitleDelegate())
        getAdapter().registerBinder(SearchHeaderAdapter())
    }

    // Kept here as well as in the view model, because the click handler passes it to
    // finishWithTopics.
    private var selectedTopics: List<BuzzTopic> = emptyList()

    override fun initData() {

        // With no arguments, every field keeps its default: empty strings, song id 0 and empty
        // lists.
        arguments?.let {
            fromSource = it.getString("from") ?: ""
            if (fromSource.isEmpty()) {
                fromSource = it.getString("search_from") ?: ""
            }
            challengeSongId = it.getLong("ugc_challenge_song_id", 0L)
            effectIds = it.getString("ugc_challenge_effect_ids", "")
            // A missing list becomes empty, so no result row is marked as already selected.
            selectedTopics =
                it.getParcelableArrayList<BuzzTopic>("selected_topics") ?: emptyList()
            viewModel.setSelectedTopics(selectedTopics)
            usedForumIds = it.getLongArray("used_forum_ids") ?: longArrayOf()
        }
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.addParam("search_tab", "ugc_topic")
        helper.addParam("search_type", "topic")
        // The trace id comes from the pass-through extras, and it is empty when they or their
        // trace id are absent.
        val traceId = PassThroughExtras.get(this, UgcPassThroughKeys.traceParamsKey())?.traceId ?: ""
        helper.addParam("trace_id", traceId)
        helper.addParam("scene", arguments?.getString("scene") ?: "")
        helper.addParam("helo_sug_position", "post_topic")
    }


    private fun onShowSugTopic(topic: SearchTopicItem) {}


    // Items whose data is null are ignored, so a tap on them does nothing.
    open fun onClickSugTopic(data: SearchTopicItem, fromHistory: Boolean) {

        data.data?.let { t ->
            topicSugSession.finishWithTopics(activity, t, selectedTopics)
        }
    }
    override fun getRecyclerView(): RecyclerView = recycler_view
    override fun getRefreshLayout(): SwipeRefreshLayoutCustom = refresh_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each call clears the de-duplication set and reloads from the start, so a recreated view
        // fetches the first page again.
        viewModel.updateSearchParams(
            sceneType = getSceneType(),
            songId = challengeSongId,
            effectIds = effectIds,
            sugSearchFrom = fromSource,
            usedForumIds = usedForumIds
        )
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a33, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The scene type is fixed at 0 and reaches the request as forumType.
    private fun getSceneType(): Int {
        return 0
    }

}
