/*
 * Handles the step after a template is picked. It may first report a dispatch event. It then opens
 * the media chooser, configured from the chosen template's material limits. The chosen
 * TemplateSelectResult travels on inside the shared pass-through bundle, and
 * VeMakerServiceImplMediaChooserNextStep is named as the step to run once media is chosen. If
 * there is no template data, the host activity is closed instead.
 */
package com.bytedance.i18n.ugc.strategy.mv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.listener.UgcDispatchEvent
import com.bytedance.i18n.ugc.listener.UgcEventListener
import com.bytedance.i18n.ugc.mv.TemplateSelectResult
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.mediachooser.VeMakerServiceImplMediaChooserNextStep
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(NextStrategy::class)
class TemplateSelectNextStrategy : NextStrategy<TemplateSelectResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<TemplateSelectResult>,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // The listener is notified only when resultCode is 0, and the event carries the send
        // channel read from the pass-through bundle. This check runs before the null check below,
        // so the event is sent even when the flow then ends by finishing the activity.
        if (result.resultCode == 0) {
            ServiceFactory.getService(UgcEventListener::class.java).onEvent(
                UgcDispatchEvent(
                    2,
                    sendChannel = passThroughBundle.getExtra(UgcParams.SEND_CHANNEL)
                )
            )
        }
        val data = result.data
        if (data == null) {
            activity.finish()
            return
        }
        // Selection bounds come straight from the template, so a minimum of 3 and a maximum of 5
        // lets the chooser accept three to five images. Image pick-up is the only option offered.
        val options = MediaChooserOptions(
            pickUpOptionList = listOf(
                ImagePickUpOption(
                    maxSelectionCount = data.templateParams.maxMaterialCount,
                    minSelectionCount = data.templateParams.minMaterialCount,
                    mediaViewFilter = "media_chooser_image_no_gif_view_filter",
                    vfType = MediaChooserVfType.VF_NONE,
                )
            ),
        )

        ServiceFactory.getService(MediaChooserFactory::class.java).handlePassThrough(
            activity,
            options,
            eventParamHelper,
            passThroughBundle.apply{
                // apply mutates the caller's Bundle instance rather than a copy, so the template
                // stored under this key is also visible to anyone else holding that bundle.
                putParcelable("selected_template", data)
            },
            VeMakerServiceImplMediaChooserNextStep::class.java.name
        )
    }
}
