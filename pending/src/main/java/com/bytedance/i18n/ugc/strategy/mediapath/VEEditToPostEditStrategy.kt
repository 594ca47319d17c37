/*
 * Decides what follows a VE edit. On success, it turns the edit result into a media bean and a
 * merged title, writes both into the pass-through bundle and starts the entrance launcher. On
 * failure, it starts the launcher with the bundle as it came. For video, the media items are
 * rebuilt from editor data loaded by the edit's veStateId on the IO pool.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getBundleParam
import com.ss.android.article.ugc.bean.bundle.putBundleParam
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.article.ugc.ve.toMediaItems
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(value = NextStrategy::class)
class VEEditToPostEditStrategy : NextStrategy<VEEditServiceResult> {

    /**
     * Starts from the bundle's existing title, or an empty builder, and appends at most five
     * incoming topics. The cap applies before de-duplication, so repeated ids still use up slots.
     */
    private fun buildTitleBean(bundle: Bundle, bundleTopics: List<BuzzTopic>): UgcTitleBean {
        // 从原title中拿到的话题id
        val titleBeanFromValue: UgcTitleBean? = getBundleParam(bundle, UgcParams.TITLE)
        val oldTopics =
            titleBeanFromValue?.topics?.map { topic -> topic.id }?.toMutableList() ?: mutableListOf()
        val builder = titleBeanFromValue?.toBuilder() ?: UgcTitleBean.Builder()
        builder.apply {
            if (bundleTopics.isNotEmpty()) {
                bundleTopics.subList(0, bundleTopics.size.coerceAtMost(5))
                    .forEach { topic ->
                        // 部分有重复的话题，进行一次去重，如果已经有了, 则不再添加
                        if (topic.id !in oldTopics) {
                            // Recording the id here also drops duplicates within bundleTopics
                            // itself. Example: existing ids [1, 2] and incoming [2, 3, 3, 4, 5, 6]
                            // give the slice [2, 3, 3, 4, 5], so 3, 4 and 5 are added once and 6
                            // is dropped, leaving [1, 2, 3, 4, 5].
                            oldTopics.add(topic.id)
                            addTopic(topic)
                        }
                    }
            }
        }
        return builder.build()
    }

    /**
     * Without a trace-params entry in the bundle, the let block is skipped, so neither launcher
     * call runs and the helper is left untouched.
     */
    override fun onNext(
        activity: FragmentActivity,
        result: NextStrategyResult<VEEditServiceResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        (getBundleParam(passThroughBundle, UgcParams.TRACE_PARAM) as UgcTraceParams?)?.let { traceParams ->
            markElapsedTime(helper, "ugc_publish_page_enter_start_time")
            helper.putParam("ugc_publish_page_enter_from", "ve_edit")
            if (result.isSuccess()) {
                // A successful result with null data returns before any launch, so the flow stops
                // here.
                val data = result.data ?: return

                // Only the editor-data load below moves to the IO pool; withContext returns to the
                // UI dispatcher for the launcher call.
                GlobalScope.launch(ThreadPools.ui()) {
                    val params = data.editParams

                    val topics = mutableListOf<BuzzTopic>()
                    // Effects without a topic are skipped, and the effects' order decides which
                    // five topics buildTitleBean may keep.
                    params.effects.forEach {
                        it.topic?.let { topic ->
                            topics.add(topic)
                        }
                    }

                    var titleBean = buildTitleBean(passThroughBundle, topics)
                    // Any other params type, or a missing editor model for a video, throws inside
                    // the coroutine, so the launcher is never called.
                    val ugcMediaBean = when (params) {
                        is UgcEditPictureParams -> {
                            UgcMediasBean(
                                AddMediaType.VE_IMAGE,
                                params.paths,
                                result.data as IUgcMediaEditResult
                            )
                        }

                        is UgcEditVideoParams -> {
                            val mediaItems = withContext(ThreadPools.io()) {
                                val editorModel = ServiceFactory.get(EditorDataStore::class.java).loadEditorData(params.veStateId)
                                editorModel?.toMediaItems() ?: throw IllegalArgumentException("wrong edit param!")
                            }
                            UgcMediasBean(
                                AddMediaType.VE_VIDEO,
                                mediaItems,
                                result.data as IUgcMediaEditResult
                            )
                        }
                        else -> throw IllegalArgumentException("wrong edit param!")
                    }

                    // passThroughBundle is changed in place. The media bean goes under
                    // UgcParams.MEDIAS_PARAM, and the merged title replaces the one read in
                    // buildTitleBean.
                    ServiceFactory.get(EntranceLauncher::class.java).launch(
                        activity,
                        traceParams,
                        helper,
                        bundle = passThroughBundle.apply {
                            putBundleParam(passThroughBundle, UgcParams.MEDIAS_PARAM, ugcMediaBean)
                            putBundleParam(passThroughBundle, UgcParams.TITLE, titleBean)
                        }
                    )
                }
            } else {
                // On failure the bundle goes on unchanged, with no media or title added.
                ServiceFactory.get(EntranceLauncher::class.java).launch(activity, traceParams, helper, bundle = passThroughBundle)
            }
        }
    }
}
