/*
 * Narrows the chooser's selection by media type: a picture goes through the base selection logic,
 * a video ends the choice at once with that single item, and any other type is ignored. Two
 * factories fill the arguments bundle. The pager variant also adds event parameters, a
 * next-strategy name, a from-pager flag and UI params, and it sets a companion flag that every
 * instance shares.
 */
package com.bytedance.mediachooser.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaTypeListener
import com.bytedance.mediachooser.model.ViewEntity
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

class BuzzMediaChooserMixFragment : BuzzMediaChooserFragment(), MediaTypeListener {
    companion object {
        val tag: String = "MCFragment: "
        /**
         * Process-wide, set to true by newInstanceFromPager and not reset anywhere in this class.
         */
        private var mixEnabled = false

        fun newInstance(
                params: MediaChooserOptions): Fragment = BuzzMediaChooserMixFragment().apply {
            arguments = Bundle().apply {
                putParcelable("media_chooser_param", params)
                classLoader = params::class.java.classLoader
            }
        }

        /**
         * Used by the pager. Unlike newInstance, it also carries statistics and strategy data in
         * the same bundle as the options.
         */
        fun newInstanceFromPager(
                params: MediaChooserOptions,
                uiParams: MediaChooserUIParams,
                eventParamHelper: EventParamHelper,
                nextStrategyName: String,
                fromS2: Boolean
        ): Fragment {
            mixEnabled = true
            return BuzzMediaChooserMixFragment().apply {
                arguments = Bundle().apply {
                    StatisticBundleHelper.putEventParams(this, eventParamHelper)
                    withNextStrategy(nextStrategyName)
                    putParcelable("media_chooser_param", params)
                    // The fromS2 argument is stored under the from_pager key.
                    putBoolean("from_pager", fromS2)
                    putParcelable("ui_params", uiParams)
                    classLoader = params::class.java.classLoader
                }
            }
        }
    }

    /**
     * Dispatches on the media type of the tapped item.
     */
    override fun selectViewEntity(viewEntity: ViewEntity) {
        val mediaType = viewEntity.mediaInfo.type
        when (mediaType) {
            MediaChooserType.PICTURE -> {
                super.selectViewEntity(viewEntity)
            }
            MediaChooserType.VIDEO -> {
                // A picked video completes the selection right away
                completeChoose(listOf(viewEntity.mediaInfo), true, -1)
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
