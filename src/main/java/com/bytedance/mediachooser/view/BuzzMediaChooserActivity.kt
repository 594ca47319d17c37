/*
 * Hosts the media chooser: it reads MediaChooserOptions from its launch intent, picks one of three
 * chooser fragments for them and adds it once under a fixed tag. Activity results are forwarded to
 * that tagged fragment and permission results go to PermissionManager, while opening and closing
 * play custom transition animations. createIntent builds the launch intent under the same extra
 * key that onCreate reads, and onStop is delegated to ActivityStopHook.
 */
package com.bytedance.mediachooser.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.bytedance.mediachooser.MediaChooserOptions
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.utils.ErrorReporter
import id.co.quavinia.R

class BuzzMediaChooserActivity : AbsUgcActivity(), UgcPage {

    override fun finish() {
        super.finish()
        // Applied after super.finish so the closing animation replaces the default one.
        overridePendingTransition(R.anim.by, R.anim.aw)
    }

    /**
     * Checks in order, and several media types wins over autoDone, so options with both get the
     * mix fragment. Only a single type with autoDone gets the auto-done fragment; anything else
     * gets the plain one.
     */
    private fun createFragment(mediaChooserParam: MediaChooserOptions): Fragment {
        return if (mediaChooserParam.hasMultipleTypes()) {
            BuzzMediaChooserMixFragment.newInstance(mediaChooserParam)
        } else if (mediaChooserParam.autoDone) {
            BuzzMediaChooserAutoDoneFragment.newInstance(mediaChooserParam)
        } else {
            BuzzMediaChooserFragment.newInstance(mediaChooserParam)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ao)
        overridePendingTransition(R.anim.at, R.anim.by)
        // Set before reading the parcelable so MediaChooserOptions unmarshals with the class
        // loader that defines it.
        intent.setExtrasClassLoader(MediaChooserOptions::class.java.classLoader)
        val param =
            intent.getParcelableExtra<MediaChooserOptions>("media_chooser_param")
                ?: return finish()
        try {
            var fragment = supportFragmentManager.findFragmentByTag(
                "media_chooser_fragment"
            )
            // After recreation the fragment manager restores the tagged fragment, so a new one is
            // added only when none exists, which avoids a second copy.
            if (fragment == null) {
                fragment = createFragment(param)
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment, "media_chooser_fragment")
                    .commit()
            }
        } catch (e: Exception) {
            ErrorReporter.report(RuntimeException("media chooser activity show fragment failed!", e))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the chooser fragment only through this call; with no tagged fragment they
        // are dropped.
        supportFragmentManager.findFragmentByTag("media_chooser_fragment")
            ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.getInstance().handleResult(this, permissions, grantResults)
    }

    override fun getPageName(): String = "bz_media_choose"

    // Runs the framework's onStop; onStop itself is routed through ActivityStopHook.
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * There is no super call here. Android requires super.onStop during onStop, and here it is
     * reached only through callSuperOnStop, so ActivityStopHook has to call it.
     */
    override fun onStop() {
        ActivityStopHook.onStop(this)
    }

    companion object {

        fun createIntent(
            activity: FragmentActivity,
            mediaChooserParam: MediaChooserOptions,
            helper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyClassName: String,
        ): Intent {
            val intent = Intent(activity, BuzzMediaChooserActivity::class.java)
            // Uses the same key that onCreate reads, and the class loader is set for the same
            // unmarshalling reason.
            intent.putExtra("media_chooser_param", mediaChooserParam)
            intent.setExtrasClassLoader(mediaChooserParam.javaClass.classLoader)
            StatisticBundleHelper.putToIntent(intent, helper)
            PassThroughExtras.putToIntent(intent, passThroughBundle)
            intent.withNextStrategy(nextStrategyClassName)
            return intent
        }
    }
}
