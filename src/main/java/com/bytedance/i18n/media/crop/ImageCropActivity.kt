/*
 * Hosts the image crop screen. It reads ImageCropParams from the launching intent, plays the
 * configured enter animation, and on a fresh start adds an ImageCropFragment bound to the next
 * strategy name. Launcher.createIntent builds that intent, so the extra key it writes must match
 * the one read in onCreate and finish. Back presses go to the hosted fragment first. Closing the
 * screen applies the configured exit animation.
 */
package com.bytedance.i18n.media.crop

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.media.crop.ui.CropUiInitializer
import com.bytedance.i18n.ugc.strategy.nextStrategyClassName
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import id.co.quavinia.R

class ImageCropActivity : AbsUgcActivity() {
    lateinit var resizeViewModel: ResizeOptionViewModel

    override fun onCreate(bundle: Bundle?) {
        val strategyName: String?
        super.onCreate(bundle)
        val intent = intent
        // This is null when the activity was started without the extra, and the later check then
        // finishes the activity.
        val parcelable = intent?.getParcelableExtra<ImageCropParams>("image_crop_params")
        var imageCropOption = parcelable?.imageCropOption
        if (imageCropOption != null) {
            val num = imageCropOption.enterAnimResId
            if (num != null) {
                // The 0 as the second argument means the outgoing screen gets no animation while
                // this one enters.
                overridePendingTransition(num, 0)
            }
        }
        CropUiInitializer.init(this)
        setContentView(R.layout.t2)
        // The view model is scoped to this activity, so the hosted fragment can obtain the same
        // instance through its activity.
        resizeViewModel = ViewModelProvider(this).get(ResizeOptionViewModel::class.java)
        val intent2: Intent? = getIntent()
        strategyName = intent2?.nextStrategyClassName
        // The fragment is added only on a fresh start that has both params and a next strategy. A
        // restored instance keeps the fragment the manager restores; missing extras finish the activity instead.
        if (parcelable != null && strategyName != null) {
            if (bundle == null) {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, ImageCropFragment.newInstance(parcelable, strategyName)).commit()
            }
            return
        }
        finish()
    }

    override fun onBackPressed() {
        val absUgcFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? AbsUgcFragment
        // Falls back to default back handling when no AbsUgcFragment is in the container or the
        // fragment does not consume the press.
        if (!(absUgcFragment?.onBackPressed() == true)) {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        // Stop handling is delegated to CropExitHelper. In this class, the superclass onStop runs
        // only through onStopBase.
        CropExitHelper.dispatchOnStop(this)
    }

    override fun finish() {
        var imageCropOption: CropOption?
        super.finish()
        val intent = intent
        if (intent != null) {
            val parcelableExtra = intent.getParcelableExtra<ImageCropParams>("image_crop_params")
            val parcelable = parcelableExtra
            if (parcelable != null) {
                imageCropOption = parcelable.imageCropOption
                if (imageCropOption != null) {
                    val num = imageCropOption.exitAnimResId
                    if (num != null) {
                        // This is called after super.finish so the configured exit animation
                        // replaces the closing transition. The 0 leaves the incoming screen
                        // without an animation.
                        overridePendingTransition(0, num)
                        return
                    }
                }
            }
        }
    }

    // Exposes the superclass onStop for callers outside this class.
    fun onStopBase() {
        super.onStop()
    }

    companion object Launcher {
        /**
         * Every extra that onCreate reads is set here: the params under the same key, plus
         * statistics parameters, pass-through extras and the next strategy name.
         */
        fun createIntent(activity : FragmentActivity, params: ImageCropParams, helper: EventParamHelper, passThroughBundle: Bundle, nextStrategyName: String): Intent {
            val intent = Intent(activity, ImageCropActivity::class.java)
            intent.putExtra("image_crop_params", params)
            StatisticBundleHelper.putToIntent(intent, helper)
            PassThroughExtras.putToIntent(intent, passThroughBundle)
            intent.withNextStrategy(nextStrategyName)
            return intent
        }
    }
}
