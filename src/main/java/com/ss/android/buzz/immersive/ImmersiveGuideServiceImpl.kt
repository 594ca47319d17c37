/*
 * Backs the ImmersiveGuideView service for the immersive guides. attach anchors the double-tap
 * guide and may show it. isShown builds the guide for a type and shows it when that guide's
 * shouldShow allows. markShown records in BuzzGuideModel that a guide type is done. Each call
 * creates a fresh fragment, so no guide state is kept between calls.
 */
package com.ss.android.buzz.immersive

import android.view.View
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.guide.service.ImmersiveGuideView
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzGuideModel
import com.ss.android.framework.AppInit
import id.co.quavinia.R

@ServiceBinding(value = ImmersiveGuideView::class)
class ImmersiveGuideServiceImpl : ImmersiveGuideView {
    override fun attach(view: View) {
        val guide = DoubleClickDigGuideFragment()
        guide.setAnchorView(view)
        // The guide goes to ApplicationHolder only when BuzzGuideModel says the double-tap guide
        // is still due.
        if (guide.shouldShow()) {
            ApplicationHolder.show(guide.layerItem)
        }
    }

    override fun isShown(type: ImmersiveGuideType): Boolean {
        val showingGuide = when (type) {
            ImmersiveGuideType.DOUBLE_TAP_TO_CLICK -> {
                // This guide is created without an anchor, so its onStart leaves the window at the
                // default size and position.
                DoubleClickDigGuideFragment()
            }
            ImmersiveGuideType.SWIPE_TO_PROFILE -> {
                SwipeLeftGuideDialogFragment().apply {
                    // The swipe-left guide's shouldShow only returns the enabled flag, so the
                    // model check happens here. Setting the text also turns on its resume counter.
                    setGuideText(AppInit.sApplication.getString(R.string.n2))
                    setEnabled(BuzzGuideModel.Instance.shouldShowSwipeToProfileGuide())
                }
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO -> {
                SwipeUpGuideDialogFragment()
            }
        }
        // Returns true only when the guide was actually handed to ApplicationHolder, and false
        // otherwise.
        showingGuide.layerItem.apply {
            if (showingGuide.shouldShow()) {
                ApplicationHolder.show(this)
                return true
            }
        }
        return false
    }

    override fun markShown(type: ImmersiveGuideType) {
        when (type) {
            ImmersiveGuideType.DOUBLE_TAP_TO_CLICK -> {
                BuzzGuideModel.Instance.alreadyDoubleTapToLike.value = true
            }
            ImmersiveGuideType.SWIPE_TO_PROFILE -> {
                BuzzGuideModel.Instance.alreadySwipeToProfile.value = true
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO -> {
                BuzzGuideModel.Instance.alreadySwipeToNextVideo.value = true
            }
        }
    }
}
