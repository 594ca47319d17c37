/*
 * Variant of the chooser fragment that finishes the choice as soon as one item is picked, passing
 * that single item to completeChoose, and hides the action bar's file-loading indicator after the
 * base views are set up. Its two factories store the options under the same key the activity uses.
 * The longer one also stores event parameters, the next strategy name, the from_pager flag and UI
 * parameters.
 */
package com.bytedance.mediachooser.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaTypeListener
import com.bytedance.mediachooser.model.ViewEntity
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

class BuzzMediaChooserAutoDoneFragment : BuzzMediaChooserFragment(), MediaTypeListener {

    override fun initViews(view: View) {
        super.initViews(view)
        actionBar.setFileLoadingVisible(false)
    }

    override fun selectViewEntity(viewEntity: ViewEntity) {
        // Builds a one-item list from the entity's mediaInfo, so each pick completes with exactly
        // one item.
        completeChoose(listOf(viewEntity.mediaInfo), true, -1)
    }

    companion object {
        private const val tag = "MCFragment: "
        private var autoDone = false

        fun newInstance(params: MediaChooserOptions): Fragment {
            val result = BuzzMediaChooserAutoDoneFragment()
            val args = Bundle()
            args.putParcelable("media_chooser_param", params)
            // Lets the parcelable options be read back with their own class loader.
            args.setClassLoader(params.javaClass.classLoader)
            result.arguments = args
            return result
        }

        fun newInstance(
            params: MediaChooserOptions,
            uiParams: MediaChooserUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyName: String,
            isPush: Boolean
        ): Fragment {
            autoDone = true
            val result = BuzzMediaChooserAutoDoneFragment()
            val args = Bundle()
            StatisticBundleHelper.putEventParams(args, eventParamHelper)
            args.withNextStrategy(nextStrategyName)
            args.putParcelable("media_chooser_param", params)
            // Stored under from_pager, though the argument is named isPush.
            args.putBoolean("from_pager", isPush)
            args.putParcelable("ui_params", uiParams)
            args.setClassLoader(params.javaClass.classLoader)
            result.arguments = args
            return result
        }
    }
}
