/*
 * Turns a successful video-edit result into a publish request. It gathers the topics attached to
 * the edit effects and merges up to five of them into the title stored in the pass-through bundle.
 * It then converts the edit params into publish params by kind: pictures directly, video and
 * templates after loading the saved editor model on a background dispatcher. The bundle is changed
 * in place and read back by each converter for title and permission, so the topic merge has to run
 * before conversion. The activity is finished after the publish call.
 */
package com.bytedance.i18n.ugc.strategy.edit.veedit

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.model.EditorDataModel
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleExtras
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.article.ugc.ve.toMediaItems
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(value = NextStrategy::class)
class UgcEditGoToPostStrategy : NextStrategy<VEEditServiceResult> {

    override fun execute(
            activity: FragmentActivity,
            result: NextStrategyResult<VEEditServiceResult>,
            helper: EventParamHelper,
            passThroughBundle: Bundle) {
        // A failed edit result ends the flow here, with nothing published and the activity left
        // open.
        if (!result.isSuccess()) {
            return
        }
        // Missing data or missing params also return silently, before any tracking values are
        // written to the helper.
        val publishParams = result.data?.params ?: return
        helper.markElapsedTime("ugc_publish_page_enter_start_time")
        helper.put("ugc_publish_page_enter_from", "ve_edit")
        val topics = mutableListOf<BuzzTopic>()
        // Effects without a topic are skipped and effect order is kept, so the earliest
        // topic-bearing effects are the ones that can reach the five-topic cap.
        for (effect in publishParams.effects) {
            effect.topic?.let(topics::add)
        }
        // mergeExtras is the same Bundle object as passThroughBundle, now holding the merged title
        // under UgcParams.TITLE.
        val mergeExtras = addTopicsToBundle(passThroughBundle, topics)

        // A bundle without trace params throws here, before the coroutine starts, so nothing is
        // published.
        val traceParams: UgcTraceParams = BundleExtras.get<UgcTraceParams>(mergeExtras, UgcParams.TRACE_PARAM)
                ?: throw IllegalArgumentException()

        GlobalScope.launch(ThreadPools.main()) {
            // Params of any other type publish nothing, yet the activity is still finished below.
            when (publishParams) {
                is UgcEditPictureParams -> {
                    ServiceFactory.getService(UgcPublishService::class.java).publish(activity, traceParams, toPicturePublishParams(publishParams, mergeExtras), mergeExtras, helper)
                }
                is UgcEditVideoParams -> {
                    ServiceFactory.getService(UgcPublishService::class.java).publish(activity, traceParams, toVideoPublishParams(publishParams, mergeExtras), mergeExtras, helper)
                }
                is UgcEditMVParams -> {
                    ServiceFactory.getService(UgcPublishService::class.java).publish(activity, traceParams, toTemplatePublishParams(publishParams, mergeExtras), mergeExtras, helper)
                }
            }
            activity.finish()
        }
    }

    /**
     * Overwrites the TITLE entry with the merged title and returns the same bundle for chaining.
     */
    private fun addTopicsToBundle(extras: Bundle, list: List<BuzzTopic>): Bundle {
        extras.apply {
            val oldTitle = BundleExtras.get<UgcTitleBean>(this, UgcParams.TITLE)
            val mergedTitle = mergeTopicsIntoTitle(oldTitle, list)

            BundleExtras.put(this, UgcParams.TITLE, mergedTitle)
        }
        return extras
    }

    /**
     * Existing rich-span ids seed the dedupe set, and only the first five topics of the list are
     * candidates. Example: an old title holding id 7 and topics with ids 7 to 12 gives candidates
     * 7 to 11; 7 is skipped, so four topics are added.
     */
    private fun mergeTopicsIntoTitle(oldTitle: UgcTitleBean?, list: List<BuzzTopic>): UgcTitleBean? {
        // topicIds for deduplicate
        val topicIds = oldTitle?.richSpanList?.map { it.id }?.toMutableList() ?: mutableListOf()

        // Reusing the old title's builder keeps its existing text and spans; with no old title the
        // build starts from an empty builder.
        val titleBuilder = oldTitle?.builder ?: UgcTitleBean.Builder()

        if (list.isNotEmpty()) {

            //最多设置前5个话题
            val sizeIndex = if (list.size >= 5) 5 else list.size
            for (topic in list.subList(0, sizeIndex)) {
                if (!topicIds.contains(topic.id)) {
                    topicIds.add(topic.id)
                    titleBuilder.addTopic(topic)
                }
            }
        }

        return titleBuilder.build()
    }

    private fun toPicturePublishParams(params: UgcEditPictureParams, bundle: Bundle): UgcPublishPicturesParams {
        // A stateId of zero or less means no draft, and then each item is built with neither
        // effects nor a state id.
        val draftId = if (params.stateId > 0) params.stateId else null
        val title = BundleExtras.get<UgcTitleBean>(bundle, UgcParams.TITLE)
        val mediaItems = params.mediaItems.map { mediaItem ->
            if (params.stateId > 0) {
                EffectMediaItem(mediaItem = mediaItem, effects = params.effects, veStateId = draftId)
            } else {
                EffectMediaItem(mediaItem = mediaItem)
            }
        }
        // Picture publishing takes its music straight from the edit params, unlike video and
        // templates, which read it from the loaded editor model.
        val musicInfo = params.music
        val permission = BundleExtras.get<BuzzGroupPermission>(bundle, UgcParams.PERMISSION)
        return UgcPublishPicturesParams(
            titleBean = title,
            permission = permission,
            effectMediaItems = mediaItems,
            music = musicInfo,
        )
    }

    suspend fun toTemplatePublishParams(params: UgcEditMVParams, bundle: Bundle): UgcPublishTemplateParams {
        // The draft is loaded off the main thread; a null model gives an empty media list and null
        // music.
        val model: EditorDataModel? = withContext(ThreadPools.dispatcher()) {
            ServiceFactory.getService(EditorDataStore::class.java)
                .loadEditorData(params.draftId)
        }

        val title = BundleExtras.get<UgcTitleBean>(bundle, UgcParams.TITLE)
        val mediaItems = model?.let { model ->
            // a missing cover still yields one item with an empty path and zero size
            val mediaItem = MediaItem.create(model.coverInfo?.coverPath ?: "", null, "", width = model.coverInfo?.width ?: 0, height = model.coverInfo?.height ?: 0)
            // Only the cover becomes a media item, so a template publishes exactly one item when
            // its model loads.
            listOf(EffectMediaItem(mediaItem = mediaItem, effects = params.effects, veStateId = params.draftId))
        } ?: emptyList()

        val musicInfo = model?.music
        val permission = BundleExtras.get<BuzzGroupPermission>(bundle, UgcParams.PERMISSION)
        return UgcPublishTemplateParams(
            titleBean = title,
            permission = permission,
            effectMediaItems = mediaItems,
            music = musicInfo,
        )
    }

    suspend fun toVideoPublishParams(params: UgcEditVideoParams, bundle: Bundle): UgcPublishVideoParams {
        // The video draft is keyed by veStateId, and the same id is stamped on every resulting
        // item.
        val model: EditorDataModel? = withContext(ThreadPools.dispatcher()) {
            ServiceFactory.getService(EditorDataStore::class.java)
                .loadEditorData(params.veStateId)
        }
        val title = BundleExtras.get<UgcTitleBean>(bundle, UgcParams.TITLE)
        // A null result from toMediaItems also falls back to an empty list.
        val mediaItems = model?.run { toMediaItems()?.map { EffectMediaItem(mediaItem = it, effects = params.effects, veStateId = params.veStateId) } } ?: emptyList()
        val musicInfo = model?.music
        val permission = BundleExtras.get<BuzzGroupPermission>(bundle, UgcParams.PERMISSION)
        // Title and permission are passed by position here, in that order.
        return UgcPublishVideoParams(title, permission, effectMediaItems = mediaItems, music = musicInfo)
    }

}
