/*
 * Shows a preview card of the article being reposted inside the repost publish screen. Publish
 * params come from shared state created for the host activity. The fragment tries a locally cached
 * article by group id first and falls back to a network fetch. It then builds a media cover, adds
 * it to the container and binds the item. Lifecycle callbacks track whether state was saved, so
 * the cached group id is released on destroy only when the fragment is not being saved.
 */
package com.bytedance.i18n.ugc.publish.repost.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.business.service.mediarepost.MediaRepostService
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.container.params.PublishParamsProvider
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzArticleRepository
import id.co.quavinia.R
import kotlinx.coroutines.launch

class UgcPublishRepostSectionFragment : AbsUgcFragment(){

    private lateinit var paramsViewModel: PublishParamsProvider

    private var repostItemId = 0L
    /**
     * This is set true in onSaveInstanceState and cleared again in onResume.
     */
    private var stateSaved = false

    override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!stateSaved) {
            // If the coroutine never assigned repostItemId, the value 0 is what gets released.
            ArticleCache.releaseGroupId(repostItemId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state is created in onCreate so that onViewCreated can read the publish params from
        // it.
        paramsViewModel = ServiceFactory.getService(PublishContainerFactory::class.java)
            .createState(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is shown if the params are not repost params, the activity is gone, or no view
        // factory is available.
        val params = paramsViewModel.getPublishParams() as? UgcPublishRepostParams ?: return
        val activity = getActivity() ?: return
        val viewTypeProvider = ServiceFactory.getService(MediaRepostService::class.java).getViewFactory() ?: return
        launch {
            // The id is assigned inside the coroutine, and it is the same id onDestroy later
            // releases.
            repostItemId = params.repostBundle.groupId
            // 优先使用本地缓存的文章
            val localItem = ArticleCache.getArticleByGroupId(repostItemId)
            if (localItem != null) {
                viewTypeProvider.createMediaCover(activity,localItem,eventParamHelper,activity,lifecycle)?.also { holder ->
                    (holder as? View)?.let { getView()?.requireViewById<FrameLayout?>(R.id.container)?.addView(it) }
                    viewTypeProvider.bindMediaCover(localItem,holder)
                    // Returning here skips the network fetch. If createMediaCover returns null for
                    // the cached item, execution falls through to the fetch.
                    return@launch
                }
            }
            // Fetch article from network
            BuzzArticleRepository.fetchArticleAsync(params.repostBundle.groupId,params.repostBundle.itemId,params.repostBundle.aggrType,true).await()?.also { remoteItem ->
                viewTypeProvider.createMediaCover(activity,remoteItem,eventParamHelper,activity,lifecycle)?.also { holder ->
                    (holder as? View)?.let { getView()?.requireViewById<FrameLayout?>(R.id.container)?.addView(it) }
                    // A null remote article or a null holder leaves the container empty.
                    viewTypeProvider.bindMediaCover(remoteItem,holder)
                }
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.a4h, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
