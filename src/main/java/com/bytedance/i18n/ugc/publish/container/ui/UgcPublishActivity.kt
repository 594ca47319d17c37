/*
 * Publish screen activity. createIntent packs trace params, publish params, statistics and
 * pass-through extras. onCreate reads them back, inflates the layout and asks ContainerFragment to
 * add a UgcPublishFragment. onNewIntent pushes new media items into the media view model and
 * repeats the fragment setup, which adds nothing while a child is already shown. Stop handling is
 * routed through UgcPublishActivityHelper, with callSuperOnStop exposing the base call.
 */
package com.bytedance.i18n.ugc.publish.container.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelFactory
import com.bytedance.i18n.ugc.publish.params.IUgcMediaParams
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.article.ugc.event.UgcPublishPageEnterEvent
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.article.ugc.upload.listeners.UploadInitializer
import com.ss.android.buzz.event.send
import com.ss.android.buzz.setting.textviewsettings.TextViewSettingsHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import id.co.quavinia.R

class UgcPublishActivity : AbsUgcActivity(), UgcPage {
    companion object {
        fun createIntent(
            context: Context,
            traceParams: UgcTraceParams,
            params: IUgcPublishParams,
            passThroughBundle: Bundle,
            helper: EventParamHelper
        ): Intent {
            return Intent(context, UgcPublishActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (context !is Activity) {
                    // Android requires NEW_TASK when an activity is started from a context that is
                    // not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                StatisticBundleHelper.putToIntent(this, helper)
                PassThroughExtras.putToIntent(this, passThroughBundle)
                putExtra("trace_params", traceParams)
                putExtra("publish_params", params)
                // Uses the params' own class loader so the Parcelable extra can be unmarshalled
                // when it is read back.
                setExtrasClassLoader(params.javaClass.classLoader)
            }
        }
    }

    private lateinit var traceParams: UgcTraceParams
    private lateinit var publishParams: IUgcPublishParams

    private fun setupFragment() {
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as? ContainerFragment)?.setFragmentAction { fragmentManager, id ->
            if (fragmentManager.findFragmentById(id) == null) {
                val fragment = UgcPublishFragment.createFragment(
                    this,
                    traceParams,
                    publishParams,
                    UgcUIParams(),
                    eventParamHelper
                )
                fragmentManager.beginTransaction().add(id, fragment).commit()
            }
        }
    }

    override fun getPageName(): String {
        return "publish_activity"
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as? ContainerFragment)
            ?.let { if (it.handleBackPressed()) return }
        super.onBackPressed()
    }

    /**
     * Limits the enter event to the first resume of this instance.
     */
    private var hasResumed = false

    public override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true

            // The end time and page type are written into eventParamHelper before the event built
            // from it is sent.
            eventParamHelper.markElapsedTime("ugc_publish_page_enter_end_time")

            eventParamHelper.put("publish_page_type", "publish_page")

            UgcPublishPageEnterEvent(eventParamHelper).send()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents without a publish_params extra are ignored.
        val params = intent?.extras?.getParcelable<IUgcPublishParams>("publish_params")
        if (params != null) {
            // 1.绑定媒体数据
            bindMediaParams(params)
            // 2.刷新 UI
            setupFragment()
        }
    }

    private fun bindMediaParams(params: IUgcPublishParams) {
        val mediaViewModel = ServiceFactory.getService(MediaViewModelFactory::class.java).getViewModel(this)
        // Only IUgcMediaParams carry media; other params leave the view model's items untouched.
        if (params is IUgcMediaParams) {
            mediaViewModel.mediaItems.value = params.effectMediaItems
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // 如果是恢复进程
        if (savedInstanceState != null) {
            // An instance recreated with saved state is finished at once instead of rebuilt.
            // onCreate stops here, so the lateinit fields are not set.
            finish()
            return
        }

        // 应用文字设置相关主题
        TextViewSettingsHelper.applyTheme(this, R.style.UgcPublishTheme, R.style.UgcPublishThemeLarge)

        // A missing extra throws, so this activity must be started with an intent built like
        // createIntent.
        publishParams = intent?.extras?.getParcelable("publish_params")
            ?: throw IllegalStateException("can not get publish params")
        traceParams = intent?.extras?.getParcelable("trace_params")
            ?: throw IllegalStateException("can not get trace params")

        // The layout must be set before setupFragment looks up container_fragment.
        setContentView(R.layout.activity_ugc_publish)

        // 初始化 UploadService
        ServiceFactory.getService(UploadInitializer::class.java).init(this)

        setupFragment()

    }

    // 供外部调用父类的 onStop
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // This override does not call super.onStop(). The base stop behavior runs only when
        // callSuperOnStop is invoked.
        UgcPublishActivityHelper.dispatchPreDraw(this)
    }
}
