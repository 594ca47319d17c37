package com.ss.android.application.article.share.refactor.strategy

import android.app.Activity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.network.threadpool.ThreadPools
import com.ss.i18n.android.email.model.EmailPollenModel
import com.ss.i18n.android.facebook.model.FaceBookFBPollenSummary
import com.ss.i18n.android.facebook.model.FaceBookPollenSummary
import com.ss.i18n.android.facebook.model.FaceBookStorySummary
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.api.PollenShareTaskFactory
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import com.ss.i18n.share.service.ShareItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Shares through the share SDK's task of the model's platform (Facebook, Messenger, Facebook
 * story, e-mail): the first registered PollenShareTaskFactory that takes the platform builds it,
 * and it starts on the main thread; a platform with no task, or a task that can't go out, fails.
 */
class PollenShareStrategy(
    private val activity: Activity,
    private val model: IPollenModel,
    private val eventMap: Map<String, Any?>,
    private val shareContext: ShareContext,
    private val shareItems: List<ShareItem>
) : IShareStrategy {

    override suspend fun execute() {
        shareItems.forEach { it.onShareStart(eventMap, shareContext) }
        shareItems.forEach { it.onShareToPlatform(eventMap, shareContext) }
        try {
            val task = createTask(activity, model) ?: throw IllegalStateException("no share task for ${model.platform}")
            shareItems.forEach { it.onEnterShareSdk(eventMap, shareContext, model) }
            withContext(ThreadPools.main()) { task.share() }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            shareItems.forEach { it.onShareFailed(eventMap, e, shareContext, model) }
            return
        }
        shareItems.forEach { it.onShareSuccess(eventMap, shareContext) }
        shareItems.forEach { it.onShareComplete(eventMap, shareContext, model) }
    }

    companion object {
        fun createTask(activity: Activity, model: IPollenModel): PollenShareTask<*>? =
            ServiceFactory.iterator(PollenShareTaskFactory::class.java).asSequence()
                .firstOrNull { it.supportsPlatform(model.platform, activity) }
                ?.createTask(model, activity)

        /**
         * Whether action goes out through a share SDK task (modelOf gives its model).
         */
        fun takes(action: BuzzShareAction) = action == BuzzShareAction.FACEBOOK || action == BuzzShareAction.FB_MESSAGER ||
            action == BuzzShareAction.FACEBOOK_STORY || action == BuzzShareAction.EMAIL

        /**
         * The share SDK's model of a titled link shared by action; null for an action that has no
         * SDK task (it goes out as a plain intent).
         */
        fun modelOf(action: BuzzShareAction, title: String, link: String): IPollenModel? = when (action) {
            BuzzShareAction.FACEBOOK -> FaceBookPollenSummary(link, title)
            BuzzShareAction.FB_MESSAGER -> FaceBookFBPollenSummary(link)
            BuzzShareAction.FACEBOOK_STORY -> FaceBookStorySummary(link)
            BuzzShareAction.EMAIL -> EmailPollenModel(
                shareContent = title,
                platform = PollenSharePlatform.EMAIL,
                shareContentType = ShareContentType.LINK,
                title = listOf(title, link).filter { it.isNotEmpty() }.joinToString("\n")
            )
            else -> null
        }
    }
}
