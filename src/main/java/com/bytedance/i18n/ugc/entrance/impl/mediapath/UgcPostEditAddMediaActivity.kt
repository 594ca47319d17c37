/*
 * A screen that hosts a media chooser fragment configured by options carried in the launching
 * intent. createIntent packs the options, the statistics helper and the pass-through bundle into
 * the intent, and onCreate reads the options back out. If the activity is being recreated from
 * saved state, or the options are missing, it finishes instead of showing the chooser. onStop
 * hands work to MediaPathPreDrawHelper instead of the superclass, and callSuperOnStop keeps the
 * superclass onStop reachable.
 */
package com.bytedance.i18n.ugc.entrance.impl.mediapath

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import id.co.quavinia.R

class UgcPostEditAddMediaActivity : AbsUgcActivity() {

    companion object {
        /**
         * 创建打开[UgcPostEditAddMediaActivity]的Intent。
         *
         * @param context 上下文
         * @param mediaChooserOptions MediaChooser的配置
         */
        fun createIntent(
            context: Context,
            mediaChooserOptions: MediaChooserOptions,
            passThroughBundle: Bundle,
            helper: EventParamHelper
        ): Intent {
            val intent = Intent(context, UgcPostEditAddMediaActivity::class.java).apply {
                putExtra("media_chooser_options", mediaChooserOptions)
                // Sets the class loader used for the extras, so the MediaChooserOptions parcelable
                // can be read back from its own class loader.
                setExtrasClassLoader(mediaChooserOptions.javaClass.classLoader)
                StatisticBundleHelper.putToIntent(this, helper)
                PassThroughExtras.putToIntent(this, passThroughBundle)
            }
            return intent
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.by, R.anim.aw)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state means the system recreated this screen, so it closes rather than building
        // a second chooser.
        if (savedInstanceState != null) {
            finish()
            return
        }

        overridePendingTransition(R.anim.at, R.anim.by)
        setContentView(R.layout.az)
        val mediaChooserOption =
            intent.getParcelableExtra<MediaChooserOptions>("media_chooser_options")

        // Without options there is nothing to configure the chooser with, so the screen closes at
        // once.
        if (mediaChooserOption == null) {
            finish()
            return
        }

        val mediaChooserFactory = ServiceFactory.getService(MediaChooserFactory::class.java)
        val params = MediaChooserUIParams(
            Rect(),
            Rect()
        )
        // The strategy is named by its fully qualified class name as a string, not by a class
        // reference.
        val fragment = mediaChooserFactory.createMediaChooserFragment(
            mediaChooserOption,
            params,
            eventParamHelper,
            "com.bytedance.i18n.ugc.strategy.mediapath.PostEditChooseAndEditMediaStrategy",
            false
        )
        // The "mc_fragment" tag lets the fragment be looked up later by tag.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, "mc_fragment").commit()
    }

    // 调用父类的onStop()
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        MediaPathPreDrawHelper.dispatchPreDraw(this)
    }
}
