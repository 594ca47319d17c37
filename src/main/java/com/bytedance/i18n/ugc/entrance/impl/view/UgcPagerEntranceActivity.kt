/*
 * A paged UGC entrance screen whose content is a UgcPagerEntranceFragment declared in its layout.
 * start builds the intent with trace parameters, a statistics helper and pass-through extras. It
 * may also send a PublishClick event before launching. onCreate requires the trace parameters,
 * gives them to UgcEntranceViewModel before super.onCreate, and finishes if recreated from saved
 * state. New intents and back presses go to the fragment first, and finishing always routes to the
 * main feed.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel
import com.bytedance.i18n.ugc.listener.UgcDispatchEvent
import com.bytedance.i18n.ugc.listener.UgcEventListener
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.application.ugc.fallback.contract.UgcStateSource
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.util.UgcActivityUtils
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import id.co.quavinia.R

class UgcPagerEntranceActivity : AbsUgcActivity() {

    companion object {
        /**
         * 启动[UgcPagerEntranceActivity]。
         *
         * @param launcher 上下文
         * @param traceParams 记录UGC的一些Trace
         * @param helper 统计信息header
         * @param sendClick false opens it without the PublishClick event (the silent launch)
         */
        fun start(
            launcher: Context,
            traceParams: UgcTraceParams,
            helper: EventParamHelper,
            passThroughBundle: Bundle,
            sendClick: Boolean = true
        ) {
            val intent = Intent(launcher, UgcPagerEntranceActivity::class.java).apply {
                // The intent carries a child helper tagged "ugc_page_entrance", while PublishClick
                // below is sent with the caller's original helper.
                val entrance_helper = EventParamHelper(helper, "ugc_page_entrance")
                putExtra("trace_params", traceParams as Parcelable)
                StatisticBundleHelper.putToIntent(this, entrance_helper)
                PassThroughExtras.putToIntent(this, passThroughBundle)
            }
            if (sendClick) {
                send(BuzzEvents.PublishClick(helper), launcher)
            }
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (launcher !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            launcher.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // Each finish, including from back or a saved-state restart, also navigates to the main
        // feed.
        UgcActivityUtils.goToMainFeed(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see the new one. The fragment,
        // if present, is then handed the same intent.
        setIntent(intent)
        var pager = supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment) as? UgcPagerEntranceFragment
        pager?.dispatchIntent(intent)
    }

    override fun onBackPressed() {
        var fm = supportFragmentManager
        // Once state is saved or the manager is destroyed, back handling is dropped entirely.
        if (fm.isStateSaved || fm.isDestroyed) {
            return
        }
        
        var f = supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)
        // The fragment gets the first chance to consume back. Otherwise a UgcDispatchEvent with
        // code 2 and the send channel from the pass-through extras is dispatched, and default back
        // handling runs.
        if (f !is UgcPagerEntranceFragment || f.handleBackPressed() == false) {
            var channel: UploadDoneEvent.UploadDoneSendChannel? =
                PassThroughExtras.getFromActivity(this).getExtra(UgcParams.SEND_CHANNEL)
            ServiceFactory.getService(UgcEventListener::class.java).onEvent(
                UgcDispatchEvent(2, sendChannel = channel)
            )
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing "trace_params" extra throws. The view model is set up before super.onCreate,
        // so it holds the trace parameters before the superclass setup runs.
        val ugcTraceParams: UgcTraceParams = intent.getParcelableExtra("trace_params") ?: throw RuntimeException()
        ViewModelProvider(this).get(UgcEntranceViewModel::class.java).setup(ugcTraceParams)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            finish()
            return
        }
        setContentView(R.layout.aq)
        var stateSource = ServiceFactory.getService(UgcStateSource::class.java)
        // Starts observation of the UGC state source once this screen has been freshly created.
        stateSource.observeState().start()
    }

    // 调用父类的onStop()
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Stopping is delegated to PagerPreDrawHelper, and super.onStop is available separately
     * through callSuperOnStop.
     */
    override fun onStop() {
        PagerPreDrawHelper.dispatchPreDraw(this)
    }
}
