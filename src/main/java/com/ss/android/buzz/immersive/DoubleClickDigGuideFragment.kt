/*
 * Shows the double-tap-to-like guide as a dialog layer. Its name, priority, rule and two page
 * names are handed to the base guide class. ImmersiveGuideServiceImpl creates it, may call
 * setAnchorView, and shows it only when shouldShow agrees with BuzzGuideModel. Each resume bumps
 * the model's counter. onStart picks the animation, then lays the dialog window over the anchor
 * view.
 */
package com.ss.android.buzz.immersive

import android.view.Gravity
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzGuideModel
import com.ss.android.buzz.DisplayConfig
import com.ss.android.immersionbar.ImmersionBar
import id.co.quavinia.R

/**
 * 双击点赞引导
 */
class DoubleClickDigGuideFragment : BaseGuideDialogFragment() {

    private var anchorView: View? = null

    override var rule: CallOfLayerConfig = DoubleClickDigGuideConfig()

    override fun getPaths(): List<String> = pageNames

    override fun getLayoutId() = R.layout.rt

    override fun getName(): String {
        return "DoubleClickDigGuide"
    }

    override fun getPriority() = 72

    private val pageNames = listOf("BuzzImmersiveFragment", "BuzzImmersiveVerticalFragment")

    override fun shouldShow(): Boolean {
        if (!BuzzGuideModel.Instance.shouldShowDoubleTapGuide()) {
            return false
        }
        return true
    }

    override fun onFadeInFinished() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first display, so coming back to a paused guide
        // raises the count again.
        BuzzGuideModel.Instance.doubleTapToLike.value += 1
    }

    override fun onStart() {
        super.onStart()
        // A DisplayConfig priority of 0 selects the plain double-click animation, and any other
        // value selects the heart variant. Images load from the folder that matches the chosen
        // JSON.
        if (ServiceFactory.getService(DisplayConfig::class.java).priority == 0) {
            requireView().requireViewById<LottieAnimationView>(R.id.lottie_double_click)
                .setAnimation("doubleclick/data.json")
            requireView().requireViewById<LottieAnimationView>(R.id.lottie_double_click)
                .imageAssetsFolder = "doubleclick/images"
        } else {
            requireView().requireViewById<LottieAnimationView>(R.id.lottie_double_click)
                .setAnimation("heartdoubleclick/data.json")
            requireView().requireViewById<LottieAnimationView>(R.id.lottie_double_click)
                .imageAssetsFolder = "heartdoubleclick/images"
        }

        // With no anchor, dialog or window, the window keeps its default layout, but the animation
        // set-up above has already run.
        val anchorView = this.anchorView ?: return
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        val params = window.attributes
        params.width = anchorView.width
        params.height = anchorView.height
        val pos = IntArray(2)
        anchorView.getLocationOnScreen(pos)
        // Converts the anchor's screen y into an offset that excludes the status bar. For example,
        // an anchor at screen y 300 with a 24 px status bar gives y 276.
        params.y = pos[1] - ImmersionBar.getStatusBarHeight(this)

        window.attributes = params
        window.setGravity(Gravity.TOP)
    }

    fun setAnchorView(view: View?) {
        anchorView = view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
