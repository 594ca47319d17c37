/*
 * Shows the user's saved drafts and reopens one in the publish flow when it is clicked.
 * onCreateView inflates the layout, and onViewCreated wires up the divider, the adapter, the
 * empty-state image, the draft observer and the back button. Each emission from the draft source
 * is turned into typed list items behind a leading placeholder, and the list or the empty layer is
 * shown depending on whether any drafts survived that conversion. A click goes to
 * DraftItemClickHandler, which builds tracking parameters and router parameters from the draft's
 * tag on the IO dispatcher and then opens the publish page. The back button finishes the host
 * activity.
 */
package com.ss.android.article.ugc.draft.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.draft.UgcDraftListSource
import com.ss.android.article.ugc.draft.adapter.DraftChangeListener
import com.ss.android.article.ugc.draft.adapter.DraftFilter
import com.ss.android.article.ugc.draft.params.ArticleDraftItem
import com.ss.android.article.ugc.draft.params.DefaultDraftParams
import com.ss.android.article.ugc.draft.params.DraftParams
import com.ss.android.article.ugc.draft.params.EffectDraftItem
import com.ss.android.article.ugc.draft.params.MvDraftItem
import com.ss.android.article.ugc.draft.params.PictureDraftItem
import com.ss.android.article.ugc.draft.params.PoemDraftItem
import com.ss.android.article.ugc.draft.params.RepostDraftItem
import com.ss.android.article.ugc.event.PublishDraftBoxEnterEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.buzz.PkParams
import com.ss.android.buzz.resourcePreload.PreloadResource
import com.ss.android.buzz.resourcePreload.ResourcePreloader
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import kotlinx.coroutines.launch
import org.json.JSONObject

class UgcDraftFragment : AbsUgcFragment() {

    /**
     * This runs after onCreateView has returned the inflated layout, so requireView and the view
     * lookups below can find the layout's children.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 添加分隔线
        DividerItemDecoration(
            activity,
            DividerItemDecoration.VERTICAL
        ).apply {
            // If the drawable lookup returns null, the decoration keeps the divider it resolved in
            // its constructor.
            activity?.let {
                ContextCompat.getDrawable(it, R.drawable.aov)
                    ?.also(this::setDrawable)
            }
        }.also {
            // The draft-box enter event is sent once each time the view is created, including when
            // the view is recreated.
            sendEvent(PublishDraftBoxEnterEvent(), UgcDependencies.get().context)
            // requireViewById throws if the id is missing from the inflated layout, so this layout
            // must contain the recycler view.
            requireView().requireViewById<RecyclerView>(R.id.draft_recycler_view).addItemDecoration(it)
        }

        // A new adapter, click handler and long-click filter are built every time the view is
        // created.
        val draftListAdapter = DraftListAdapter(
            DraftItemClickHandler(this),
            object : DraftFilter {
                // matches always returns true. The host activity is told about the selection only
                // when it is a UgcDraftActivity; for any other host the call is skipped.
                override fun matches(draftItem: DraftParams): Boolean {
                    (activity as? UgcDraftActivity)?.onDraftItemSelected(draftItem)
                    return true
                }
            }
        )
        // A LinearLayoutManager with default settings gives a single vertical column of drafts.
        requireView().requireViewById<RecyclerView>(R.id.draft_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@UgcDraftFragment.context)

            adapter = draftListAdapter
        }

        // The empty-state image is given a preload resource built from a local asset path and a
        // remote address.
        requireView().requireViewById<SSImageView>(R.id.iv_draft_empty)
            .setPreloadResource(
                ResourcePreloader.preload(
                    PreloadResource(
                        "ugc/draft/no_draft.png",
                        "https://cdn.example/large/f05e73365b3e4117cd4e.webp"
                    )
                )
            )

        // A fresh draft source is created for each view, and it is observed with
        // viewLifecycleOwner so that updates stop when the view is destroyed. Every emission
        // rebuilds the whole list from scratch, and the list always starts with one
        // DefaultDraftParams placeholder.
        UgcDraftListSource().draftList
            .observe(viewLifecycleOwner) { dataList ->
                mutableListOf<DraftParams>(
                    DefaultDraftParams()
                ).also { finalList ->
                    dataList.forEach { publishParams -> // 转换一下
                        val params = publishParams.draftParams
                        // Each draft maps to one item type. A poem with no effect media becomes a
                        // PoemDraftItem, a poem whose first media is an article becomes an
                        // ArticleDraftItem, and any other poem becomes a PictureDraftItem.
                        // Pictures map to Picture, video to Article, template to Mv, vote to
                        // Effect and repost to Repost. A draft of any other params type is dropped
                        // from the list.
                        when (params) {
                            is UgcPublishPoemParams -> {
                                // Both a null list and an empty list lead to a plain
                                // PoemDraftItem.
                                val effectList = params.effectMediaItems
                                if (effectList == null || effectList.isEmpty()) { // 说明没有选择图片
                                    finalList.add(
                                        PoemDraftItem(
                                            draftId = publishParams.draftParams.draftId,
                                            traceParams = publishParams.traceParams,
                                            draftParams = publishParams.draftParams,
                                            tag = publishParams.tag
                                        )
                                    )
                                } else {
                                    // Only the first media item is checked. If the first item is
                                    // an article and the rest are images, the draft is still shown
                                    // as an ArticleDraftItem.
                                    if (effectList.first().mediaItem.isArticle()) {
                                        finalList.add(
                                            ArticleDraftItem(
                                                draftId = publishParams.draftParams.draftId,
                                                traceParams = publishParams.traceParams,
                                                draftParams = publishParams.draftParams,
                                                tag = publishParams.tag
                                            )
                                        )
                                    } else {
                                        finalList.add(
                                            PictureDraftItem(
                                                draftId = publishParams.draftParams.draftId,
                                                traceParams = publishParams.traceParams,
                                                draftParams = publishParams.draftParams,
                                                tag = publishParams.tag
                                            )
                                        )
                                    }
                                }
                            }
                            is UgcPublishPicturesParams -> { // 纯图片
                                finalList.add(
                                    PictureDraftItem(
                                        draftId = publishParams.draftParams.draftId,
                                        traceParams = publishParams.traceParams,
                                        draftParams = publishParams.draftParams,
                                        tag = publishParams.tag
                                    )
                                )
                            }
                            is UgcPublishVideoParams -> { // 视频类
                                finalList.add(
                                    ArticleDraftItem(
                                        draftId = publishParams.draftParams.draftId,
                                        traceParams = publishParams.traceParams,
                                        draftParams = publishParams.draftParams,
                                        tag = publishParams.tag
                                    )
                                )
                            }
                            is UgcPublishTemplateParams -> { // Mv
                                finalList.add(
                                    MvDraftItem(
                                        draftId = publishParams.draftParams.draftId,
                                        traceParams = publishParams.traceParams,
                                        draftParams = publishParams.draftParams,
                                        tag = publishParams.tag
                                    )
                                )
                            }
                            is UgcPublishVoteParams -> {
                                finalList.add(
                                    EffectDraftItem(
                                        draftId = publishParams.draftParams.draftId,
                                        traceParams = publishParams.traceParams,
                                        draftParams = publishParams.draftParams,
                                        tag = publishParams.tag
                                    )
                                )
                            }
                            is UgcPublishRepostParams -> {
                                finalList.add(
                                    RepostDraftItem(
                                        draftId = publishParams.draftParams.draftId,
                                        traceParams = publishParams.traceParams,
                                        draftParams = publishParams.draftParams,
                                        tag = publishParams.tag
                                    )
                                )
                            }


                            else -> {
                            }
                        }
                    }
                    // The items are submitted before the visibility is switched, so the adapter
                    // already holds the new list when the recycler view becomes visible.
                    draftListAdapter.submitItems(finalList)

                    // The placeholder always takes one slot, so a size of 1 means no drafts
                    // survived the conversion. For example, two convertible drafts give a size of
                    // 3 and the list is shown, while drafts that were all dropped by the else
                    // branch give a size of 1 and the empty layer is shown.
                    if (finalList.size <= 1) {
                        requireView().requireViewById<RecyclerView>(R.id.draft_recycler_view).visibility =
                            View.GONE
                        requireView().requireViewById<ConstraintLayout>(R.id.draft_empty_layer).visibility =
                            View.VISIBLE
                    } else {
                        requireView().requireViewById<RecyclerView>(R.id.draft_recycler_view).visibility =
                            View.VISIBLE
                        requireView().requireViewById<ConstraintLayout>(R.id.draft_empty_layer).visibility =
                            View.GONE
                    }
                }
            }

        // The back button uses a debounced listener, so taps that come faster than the default
        // interval are treated as one click.
        requireView().requireViewById<ImageView>(R.id.iv_draft_back)
            .also {
                it.setOnClickListener(BackClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.a3g, container, false)
    }

    /**
     * The handler holds a strong reference to its fragment and reads the fragment's activity only
     * when a click is handled, not when the handler is built.
     */
    class DraftItemClickHandler(val fragment: UgcDraftFragment) : DraftChangeListener {
        override fun onDraftChanged(draftItem: DraftParams) {
            // The body starts on the IO dispatcher, including the JSON parsing and the call to
            // openPublishDraft.
            fragment.launch(ThreadPools.ioDispatcher) {
                val activity = fragment.activity
                // The coroutine returns without sending any event or navigating if the activity is
                // gone or the draft has no trace or draft params. It also returns at the router
                // call if draftParams is not an IUgcPublishParams.
                if (activity == null || draftItem.traceParams == null || draftItem.draftParams == null) return@launch
                // The same timestamp is recorded as both the page-enter start time and the trace
                // start time, so the two values always match.
                val clickPublishTime = SystemClock.elapsedRealtime()
                val publishType = draftItem.traceParams.publishType  //发布类型
                val clickBy = "draft_box" //点击来源
                // The helper is seeded from the fragment's statistic object under the draft_box
                // label. The puts below add the entry source, the publish type and the click
                // source.
                EventParamHelper(fragment.statistic, "draft_box")
                    .apply {
                        put("ugc_publish_page_enter_from", "draft_box")
                        put("ugc_publish_page_enter_start_time", clickPublishTime)
                        put("ugc_publish_type", publishType)
                        put("ugc_click_by", clickBy)
                        put("ugc_trace_start_time", clickPublishTime)
                    }
                    .also { eventParamHelper ->
                        UgcRouterParams()
                            .apply {
                                // Router params stay at their defaults when the draft has no tag.
                                // When there is a tag, it is parsed as a JSON object, and up to
                                // three fields are read from it.
                                draftItem.tag?.let { tagContent ->
                                    JSONObject(tagContent)
                                        .apply {
                                            // optString returns an empty string when the key is
                                            // missing, so the isNotEmpty check skips a field that
                                            // is absent from the tag.
                                            val titleString = optString(UgcParams.SEND_CHANNEL.value)
                                            if (titleString.isNotEmpty()) {
                                                // A Gson failure here sets only sendChannel to null.
                                                // The pk and challenge fields are still read, and
                                                // navigation still goes ahead.
                                                sendChannel = try {
                                                    GsonProvider.getDefaultGson().fromJson(
                                                        titleString, UploadDoneEvent.UploadDoneSendChannel::class.java
                                                    )
                                                } catch (e: Exception) {
                                                    null
                                                }
                                            }

                                            val pkParamString = optString(UgcParams.PK_PARAMS.value)
                                            if (pkParamString.isNotEmpty()) {
                                                // The same pattern is used for the pk params: if
                                                // parsing fails, only pkParams is set to null.
                                                pkParams = try {
                                                    GsonProvider.getDefaultGson().fromJson(
                                                        pkParamString, PkParams::class.java
                                                    )
                                                } catch (e: Exception) {
                                                    null
                                                }
                                            }

                                            val challengeBeanString = optString(UgcParams.CHALLENGE_BEAN.value)
                                            if (challengeBeanString.isNotEmpty()) {
                                                // The challenge value is deserialized as a plain
                                                // String, not as a structured bean. If that fails,
                                                // challengeBean is set to null.
                                                challengeBean = try {
                                                    GsonProvider.getDefaultGson().fromJson(
                                                        challengeBeanString, String::class.java
                                                    )
                                                } catch (e: Exception) {
                                                    null
                                                }
                                            }
                                        }
                                }
                            }
                            .also { ugcParams ->
                                ServiceFactory.getService(UgcRouter::class.java)
                                    .openPublishDraft(
                                        activity,
                                        draftItem.traceParams.copy(clickBy = "draft_box"),
                                        draftItem.draftParams as? IUgcPublishParams ?: return@launch,
                                        eventParamHelper,
                                        ugcParams
                                    )
                            }
                    }
            }
        }
    }

    /**
     * The interval is passed to DebouncedClickListener, and doClick runs only for clicks that pass
     * that debounce.
     */
    class BackClickListener(interval: Long, val fragment: UgcDraftFragment) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            // A null view makes doClick do nothing. Otherwise the host activity is finished if it
            // is still attached, which closes the draft box.
            view?.run {
                fragment.activity?.finish()
            }
        }
    }
}
