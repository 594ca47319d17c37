/*
 * Every public open* method goes through launchWithCallback. That method builds a Bundle from the
 * router params, adds the trace params, records tracking values on the EventParamHelper and
 * suspends on ensureVeMakerReady. It then hands the bundle and the readiness flag to a per-entry
 * lambda. openDefault uses the flag and any challenge to retype the trace params and to pick
 * between the viewfinder and the entrance launcher. The publish, draft and repost entries ignore
 * the flag and pass the bundle to UgcPublishService. State travels only in the Bundle and the
 * helper.
 */
package com.bytedance.i18n.ugc.router.impl

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.params.UgcPublishReeditParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.strategy.viewfinder.PhotoViewFinderNextStrategy
import com.bytedance.i18n.ugc.strategy.viewfinder.VideoViewFinderNextStrategy
import com.bytedance.i18n.ugc.viewfinder.RecordViewfinder
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcPathType
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVERecordParams
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.extension.putParam
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.article.ugc.ve.VeEditorCallback
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.safeDismissLoading
import com.ss.android.uilib.base.safeShowLoading

/**
 * Routes UGC entry requests to the entrance, viewfinder, publish and repost flows.
 */
@ServiceBinding(UgcRouter::class)
class UgcRouterImpl : UgcRouter {

    /**
     * The checks run in order, so a "template" type wins over any mediaType: a challenge with type
     * "template" and mediaType "image" yields VE_TEMPLATE_VIDEO. Each match sets ugcType and
     * publishType to the same value. A challenge that matches nothing returns the same params
     * instance unchanged.
     */
    private fun applyChallengeType(params: UgcTraceParams, challenge: BuzzChallenge): UgcTraceParams {
        return when {
            challenge.type == "template" -> {
                params.copy(ugcType = UgcType.VE_TEMPLATE_VIDEO, publishType = UgcType.VE_TEMPLATE_VIDEO)
            }
            challenge.mediaType == "image" -> {
                params.copy(ugcType = UgcType.VE_PICTURE_SHOOT, publishType = UgcType.VE_PICTURE_SHOOT)
            }
            challenge.mediaType == "video" -> {
                params.copy(ugcType = UgcType.VE_VIDEO_SHOOT, publishType = UgcType.VE_VIDEO_SHOOT)
            }
            else -> params
        }
    }

    /**
     * Returns true at once if the "ugc_vemaker" module is installed or the service reports it is
     * compiling. Otherwise the result of hasPendingCompile is returned, with a loading indicator
     * shown only around that call.
     */
    suspend fun ensureVeMakerReady(activity: FragmentActivity): Boolean {

        if (DynamicInstaller.isInstalled("ugc_vemaker")) return true

        val videoMakerService = ServiceFactory.getService(VideoMakerService::class.java)

        if (videoMakerService.isCompiling()) {
            return true
        }

        activity.safeShowLoading()
        val didInstall = videoMakerService.hasPendingCompile()
        activity.safeDismissLoading()

        return didInstall
    }

    /**
     * A VE_PICTURE_SHOOT type starts a new record with the photo strategy. Every other type,
     * including video, template and NOT_SPECIFIED, goes to resumeRecord with the video strategy.
     * The strategy is passed by class name.
     */
    private fun openViewFinder(
        activity: FragmentActivity,
        params: UgcTraceParams,
        helper: EventParamHelper,
        bundle: Bundle
    ) {
        helper.markElapsedTime("ugc_recorder_entry_start_time")

        if (params.ugcType == UgcType.VE_PICTURE_SHOOT) {
            ServiceFactory.getService(RecordViewfinder::class.java).startRecord(
                activity,
                UgcVERecordParams(params),
                bundle,
                helper,
                PhotoViewFinderNextStrategy::class.java.name
            )
        } else {
            ServiceFactory.getService(RecordViewfinder::class.java).resumeRecord(
                activity,
                UgcVERecordParams(params),
                bundle,
                helper,
                VideoViewFinderNextStrategy::class.java.name
            )
        }
    }

    /**
     * Each entry runs through this method: tracking values are set first, then the bundle is
     * built, then the method suspends on the readiness check. The callback runs even when
     * readiness is false and receives that flag to decide for itself.
     */
    suspend fun launchWithCallback(
        activity: FragmentActivity,
        params: UgcTraceParams,
        helper: EventParamHelper,
        routerParams: UgcRouterParams,
        callback: (bundle: Bundle, isAppReady: Boolean) -> Unit
    ) {
        helper.putValue("ugc_publish_page_enter_from", params.clickBy)
        helper.markElapsedTime("ugc_publish_page_enter_start_time")

        val bundle = UgcBundleBuilder.toBundle(routerParams)
        // Added after toBundle so that every callback finds the caller's trace params under
        // TRACE_PARAM, which openDefault may overwrite later.
        bundle.putParam(UgcParams.TRACE_PARAM, params)

        ServiceFactory.getService(VeEditorCallback::class.java).onPanelHeightChanged(2)
        // Present only when routerParams.articleInfo was non-null, because toBundle skips null
        // options.
        bundle.getParam(UgcParams.ARTICLE_INFO)?.let {
            helper.putValue("source_impr_id", it.imprId)
        }
        helper.putValue("trace_id", params.traceId)
        helper.putValue("click_by", params.clickBy)
        helper.putValue("ugc_enter_click_by", params.clickBy)
        // The ugcType check decides whether the publishType values are recorded; with
        // NOT_SPECIFIED neither publish key is set.
        if (params.ugcType != UgcType.NOT_SPECIFIED) {
            helper.putValue("publish_type", params.publishType)
            helper.putValue("ugc_publish_type", params.publishType)
        }

        val isAppReady = ensureVeMakerReady(activity)
        callback(bundle, isAppReady)
    }

    override suspend fun openDefault(
        activity: FragmentActivity,
        params: UgcTraceParams,
        helper: EventParamHelper,
        routerParams: UgcRouterParams
    ) {
        launchWithCallback(activity, params, helper, routerParams) { bundle, isAppReady ->
            var newParams = params
            val challenge = bundle.getParam(UgcParams.CHALLENGE_BEAN)
            // The challenge is applied only when the module is ready. Otherwise the original
            // params and bundle go to the entrance unchanged, even if a challenge is present.
            if (isAppReady && challenge != null) {
                newParams = applyChallengeType(newParams, challenge)
                // 更新ugcType
                bundle.putParam(UgcParams.TRACE_PARAM, newParams)
                // Effect and song challenges bypass the entrance and open the viewfinder directly.
                // For example, type "effect" with mediaType "image" becomes VE_PICTURE_SHOOT and
                // uses startRecord. Type "song" with no matching mediaType keeps the original type
                // and uses resumeRecord. Other challenge types fall through to the entrance with
                // the retyped params.
                if (challenge.type in setOf("effect", "song")) {
                    openViewFinder(activity, newParams, helper, bundle)
                    return@launchWithCallback
                }
            }

            // Read back from the bundle, where toBundle always stores routerParams.pathType.
            if (bundle.getParam(UgcParams.UGC_PATH_TYPE) == UgcPathType.MIX_MEDIA_CHOOSER_TYPE) {
                ServiceFactory.getService(EntranceLauncher::class.java).launchSilently(
                    activity,
                    newParams,
                    helper,
                    bundle
                )
            } else {
                ServiceFactory.getService(EntranceLauncher::class.java).launch(
                    activity,
                    newParams,
                    helper,
                    bundle
                )
            }
        }
    }

    override suspend fun openPublish(
        activity: FragmentActivity,
        params: UgcTraceParams,
        ugcPublishParams: IUgcPublishParams,
        helper: EventParamHelper,
        routerParams: UgcRouterParams
    ) {
        // Only UgcPublishReeditParams leads to a publish call; for any other IUgcPublishParams
        // this callback does nothing.
        launchWithCallback(activity, params, helper, routerParams) { bundle, _ ->
            when (ugcPublishParams) {
                is UgcPublishReeditParams -> {
                    // 重新编辑
                    val ugcPublishService = ServiceFactory.getService(UgcPublishService::class.java)
                    ugcPublishService.publish(activity, params, ugcPublishParams, bundle, helper)
                }
            }
        }
    }

    override suspend fun openPublishDraft(
        activity: FragmentActivity,
        params: UgcTraceParams,
        ugcPublishParams: IUgcPublishParams,
        helper: EventParamHelper,
        routerParams: UgcRouterParams
    ) {
        // Unlike openPublish, any IUgcPublishParams subtype is passed straight to the publish
        // service.
        launchWithCallback(activity, params, helper, routerParams) { bundle, _ ->
            val ugcPublishService = ServiceFactory.getService(UgcPublishService::class.java)
            ugcPublishService.publish(activity, params, ugcPublishParams, bundle, helper)
        }
    }

    override suspend fun openRepost(
        activity: FragmentActivity,
        params: UgcTraceParams,
        repostBundle: UgcRepostBundle,
        helper: EventParamHelper,
        routerParams: UgcRouterParams
    ) {
        launchWithCallback(activity, params, helper, routerParams) { bundle, _ ->
            val permission = bundle.getParam(UgcParams.PERMISSION)
            ServiceFactory.getService(UgcPublishService::class.java)
                .publish(
                    activity,
                    params,
                    UgcPublishRepostParams(
                        repostBundle = repostBundle,
                        permission = permission
                    ),
                    bundle,
                    helper
                )
        }
    }
}
