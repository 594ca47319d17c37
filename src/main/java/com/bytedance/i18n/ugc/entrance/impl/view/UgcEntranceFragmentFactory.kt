/*
 * Turns an entry item chosen on the UGC entrance into the fragment that starts that kind of post.
 * createFragment tags the event helper with the entrance page, then dispatches on the item. Word
 * and vote items go to the publish service with params read from the activity's pass-through
 * extras. Image and video items go to the media chooser, with options that depend on whether the
 * video maker service is enabled, and MV goes to the page strategy with template params. Every
 * path gets its padding from buildUiParams, which caches it in the two public fields.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.getService
import com.bytedance.i18n.ugc.entrance.impl.BundleExtras
import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.PublishDataKeys
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.mv.UgcPageStrategy
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.VideoPickUpOption
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVETemplateParams
import com.ss.android.article.ugc.bean.extras.getExtra
import com.ss.android.article.ugc.bean.passthrough.getPassThroughExtra
import com.ss.android.article.ugc.bean.passthrough.setPassThroughExtra
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.article.ugc.depend.AppDependencyHost
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.dp

class UgcEntranceFragmentFactory : FragmentFactory {
    /**
     * Shared by the IMAGE, VIDEO and MV entries and null until the first of them is built; a value
     * assigned from outside is used as it is instead of being built.
     */
    @JvmField
    var mediaUiParams: UgcUIParams? = null
    /**
     * Shared by the WORD and VOTE entries and filled lazily like mediaUiParams, so padding
     * computed from the first context is reused for every later context.
     */
    @JvmField
    var textUiParams: UgcUIParams? = null

    // UI params are created once per kind of entry and reused afterwards
    private fun buildUiParams(context: Context, item: UgcEntranceViewModel.EntryItem): UgcUIParams {
        return when (item) {
            UgcEntranceViewModel.EntryItem.WORD,
            UgcEntranceViewModel.EntryItem.VOTE -> {
                // Text entries get a 48 dp bottom content padding and a 41 dp bottom dim padding,
                // with all other sides zero; the dp values are converted through the given context
                // only when nothing is cached yet.
                val uiParams = textUiParams ?: UgcUIParams(
                    UgcUIParams.ContentPaddings(0, 0, 0, 48.dp(context).toInt()),
                    UgcUIParams.ContentDimPaddings(0, 0, 0, 41.dp(context).toInt())
                )
                // Store only on the first build, so a cached or externally assigned instance is
                // never replaced.
                if (textUiParams == null) {
                    textUiParams = uiParams
                }
                uiParams
            }
            UgcEntranceViewModel.EntryItem.IMAGE,
            UgcEntranceViewModel.EntryItem.VIDEO,
            UgcEntranceViewModel.EntryItem.MV -> {
                // Media entries set only content padding; the dim padding is whatever UgcUIParams
                // uses when none is given.
                val uiParams = mediaUiParams ?: UgcUIParams(
                    UgcUIParams.ContentPaddings(0, 0, 0, 48.dp(context).toInt())
                )
                if (mediaUiParams == null) {
                    mediaUiParams = uiParams
                }
                uiParams
            }
        }
    }

    override fun createFragment(
        activity: FragmentActivity,
        entryItem: UgcEntranceViewModel.EntryItem,
        params: UgcTraceParams,
        eventParamHelper: EventParamHelper
    ): Fragment {
        // Set before dispatch so every fragment created below carries enter_page = ugc_entrance in
        // its event params.
        eventParamHelper.put("enter_page", "ugc_entrance")
        // As an expression this when must cover every EntryItem, so adding an item breaks
        // compilation here until it gets a branch.
        return when (entryItem) {
            UgcEntranceViewModel.EntryItem.WORD -> {
                createPoemFragment(
                    activity,
                    entryItem,
                    params,
                    eventParamHelper
                )
            }
            UgcEntranceViewModel.EntryItem.IMAGE -> createImageFragment(
                activity,
                entryItem,
                params,
                eventParamHelper
            )
            UgcEntranceViewModel.EntryItem.VIDEO -> createVideoFragment(
                activity,
                entryItem,
                params,
                eventParamHelper
            )
            UgcEntranceViewModel.EntryItem.VOTE -> {
                createVoteFragment(
                    activity,
                    entryItem,
                    params,
                    eventParamHelper
                )
            }
            UgcEntranceViewModel.EntryItem.MV -> {
                createMvFragment(
                    activity,
                    entryItem,
                    params,
                    eventParamHelper
                )
            }
        }
    }

    private fun createVoteFragment(
        activity: FragmentActivity,
        item: UgcEntranceViewModel.EntryItem,
        params: UgcTraceParams,
        eventParamHelper: EventParamHelper
    ): Fragment {
        // The title is taken from the activity's pass-through extras as found and is not cleared
        // afterwards.
        val voteParams = UgcPublishVoteParams(titleBean = activity.getPassThroughExtra(UgcParams.TITLE))
        return getService(UgcPublishService::class.java).createFragment(
            activity,
            params,
            voteParams,
            buildUiParams(activity, item),
            eventParamHelper
        )
    }

    private fun createPoemFragment(
        activity: FragmentActivity,
        item: UgcEntranceViewModel.EntryItem,
        params: UgcTraceParams,
        eventParamHelper: EventParamHelper
    ): Fragment {
        // The title and topic-limit flag are read without being cleared, unlike the media extra
        // below, so they stay available to later fragments.
        val title = activity.getPassThroughExtra(UgcParams.TITLE)
        val isRemindedBeyondTopicLimit = activity.getPassThroughExtra(UgcParams.IS_REMINDED_BEYOND_TOPIC_LIMIT)
        var effectMediaItems: List<EffectMediaItem>? = null
        var backgroundMusic: BuzzMusic? = null

        // Media handed over by an earlier screen is used only once: its bundle yields the effect
        // items and the music, then the extra is set to null so a later poem fragment starts
        // without it.
        activity.getPassThroughExtra(UgcParams.MEDIAS_PARAM)?.let { mediasBean ->
            BundleExtras.buildBundle(mediasBean).also { bundle ->
                effectMediaItems = bundle.getExtra<ArrayList<*>>(PublishDataKeys.getEffectMediaItemsKey())
                    ?.filterIsInstance<EffectMediaItem>()
                backgroundMusic = bundle.getExtra(PublishDataKeys.getMusicKey())
            }
            activity.setPassThroughExtra(UgcParams.MEDIAS_PARAM, null)
        }

        // With no media extra, effectMediaItems stays null and becomes an empty list here, and
        // music stays null.
        val poemParams = UgcPublishPoemParams(
            titleBean = title,
            isRemindedBeyondTopicLimit = isRemindedBeyondTopicLimit,
            effectMediaItems = effectMediaItems.orEmpty(),
            music = backgroundMusic
        )

        return getService(UgcPublishService::class.java).createFragment(
            activity,
            params,
            poemParams,
            buildUiParams(activity, item),
            eventParamHelper
        )
    }

    private fun createImageFragment(
        activity: FragmentActivity,
        item: UgcEntranceViewModel.EntryItem,
        params: UgcTraceParams,
        eventParamHelper: EventParamHelper
    ): Fragment {
        // The video maker check picks both the capture path (VE or system) and the next-step
        // strategy, and it runs on every call, so a change applies to the next fragment built.
        return if (getService(VideoMakerService::class.java).isEnabled()) {
            // The maximum image count comes from the app's i18n config; the next-step strategy is
            // passed as a class-name string, so renaming that class is not caught at compile time.
            val options = MediaChooserOptions(
                listOf(
                    ImagePickUpOption(
                            type = MediaChooserType.PICTURE,
                            maxSelectionCount = AppDependencyHost.instance().i18n().imageMaxCount,
                            mediaViewFilter = "media_chooser_image_general_view_filter",
                            vfType = MediaChooserVfType.VF_VE_SHOOT_PHOTO
                    )
                ), isSingleClickEnter = true
            )
            val mediaChooserFactory = getService(MediaChooserFactory::class.java)
            val uiParams = buildUiParams(activity, item).toMediaChooserUIParams()
            eventParamHelper.put("enter_page", "ugc_entrance")
            mediaChooserFactory.createMediaChooserFragment(
                options,
                uiParams,
                eventParamHelper,
                "com.bytedance.i18n.ugc.strategy.mediachooser.VeMakerServiceImplMediaChooserNextStep"
            )
        } else {
            // Unlike the VE branch, no media type is set here, so ImagePickUpOption's own default
            // applies.
            val options = MediaChooserOptions(
                listOf(
                    ImagePickUpOption(
                        maxSelectionCount = AppDependencyHost.instance().i18n().imageMaxCount,
                        mediaViewFilter = "media_chooser_image_general_view_filter",
                        vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO
                    )
                ), isSingleClickEnter = true
            )
            getService(MediaChooserFactory::class.java).createMediaChooserFragment(
                options,
                buildUiParams(activity, item).toMediaChooserUIParams(),
                eventParamHelper,
                "com.bytedance.i18n.ugc.strategy.mediachooser.HeloUgcImageChooserNextStepStrategy"
            )
        }
    }

    private fun createVideoFragment(
        activity: FragmentActivity,
        item: UgcEntranceViewModel.EntryItem,
        params: UgcTraceParams,
        eventParamHelper: EventParamHelper
    ): Fragment {
        // Same switch as for images; the branches differ only in vfType and the next-step strategy
        // name, and both show covers and enter on a single click.
        return if (getService(VideoMakerService::class.java).isEnabled()) {
            val options = MediaChooserOptions(
                listOf(
                    VideoPickUpOption(
                        type = MediaChooserType.VIDEO,
                        maxShootVideoDuration = AppDependencyHost.instance().i18n().videoMaxDuration,
                        mediaViewFilter = "media_chooser_video_view_filter",
                        vfType = MediaChooserVfType.VF_VE_SHOOT_VIDEO
                    )
                ), showCover = true, isSingleClickEnter = true
            )
            val mediaChooserFactory = getService(MediaChooserFactory::class.java)
            eventParamHelper.put("enter_page", "ugc_entrance")
            mediaChooserFactory.createMediaChooserFragment(
                options,
                buildUiParams(activity, item).toMediaChooserUIParams(),
                eventParamHelper,
                "com.bytedance.i18n.ugc.strategy.mediachooser.VeMakerServiceImplMediaChooserNextStep"
            )
        } else {
            val options = MediaChooserOptions(
                listOf(
                    VideoPickUpOption(
                        type = MediaChooserType.VIDEO,
                        maxShootVideoDuration = AppDependencyHost.instance().i18n().videoMaxDuration,
                        mediaViewFilter = "media_chooser_video_view_filter",
                        vfType = MediaChooserVfType.VF_SYS_SHOOT_VIDEO
                    )
                ), showCover = true, isSingleClickEnter = true
            )
            getService(MediaChooserFactory::class.java).createMediaChooserFragment(
                options,
                buildUiParams(activity, item).toMediaChooserUIParams(),
                eventParamHelper,
                "com.bytedance.i18n.ugc.strategy.mediachooser.UgcVideoPickFragmentNextStepStrategy"
            )
        }
    }

    private fun createMvFragment(
        activity: FragmentActivity,
        item: UgcEntranceViewModel.EntryItem,
        params: UgcTraceParams,
        eventParamHelper: EventParamHelper
    ): Fragment {
        // A challenge is kept only when its effectSdkType is exactly "template"; any other type,
        // or no challenge at all, gives null.
        val mvParams = UgcVETemplateParams(
            selectedChallenge = (activity.getPassThroughExtra(UgcParams.CHALLENGE_BEAN))
                ?.takeIf { it.effectSdkType == "template" },
            selectedTabName = (
                activity.getPassThroughExtra(UgcParams.PAGER_ENTRANCE_TAB)
                    ?.takeIf { it.isNotBlank() }
                    ?: AppDependencyHost.instance()
                        .settings()
                        .templateSettings
                        .defaultTemplateListTab
                        .takeIf { it.isNotBlank() }
                )
        )
        // The template flow names its next step by a class-name string and uses the media padding
        // from buildUiParams.
        return getService(UgcPageStrategy::class.java).createFragment(
            activity,
            mvParams,
            buildUiParams(activity, item),
            eventParamHelper,
            "com.bytedance.i18n.ugc.strategy.mv.TemplateSelectNextStrategy"
        )
    }
}
