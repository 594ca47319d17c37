/*
 * Shows a loading dialog and hides it on request or after a fixed timeout. setLoading does both,
 * keeping the current dialog and its timeout coroutine in two fields that each call replaces or
 * clears, and activity destruction cancels the timer.
 */
package com.ss.android.buzz.bridge.module.app.impl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.buzz.bridge.module.app.AppLoadingBridge
import com.ss.android.uilib.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingBridgeModule(private val activity: FragmentActivity) : AppLoadingBridge() {

    companion object

    private var loadingDialog: LoadingDialogFragment? = null

    private var loadingJob: Job? = null

    /**
     * Cancelling on destroy stops the delayed dismissal from running after the activity is gone.
     */
    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                loadingJob?.cancel()
            }
        })
    }

    override fun setLoading(bridgeContext: BridgeContext, loading: Boolean) {
        if (loading) {

            // A dialog still showing from an earlier call is closed, and its timer cancelled,
            // before a new one replaces it.
            loadingDialog?.dialog?.apply {
                if (isShowing) {
                    loadingJob?.cancel()
                    loadingDialog?.dismissAllowingStateLoss()
                }
            }

            val loadingDialog = LoadingDialogFragment.newInstance()
            this.loadingDialog = loadingDialog
            loadingDialog.apply {
                show(this@LoadingBridgeModule.activity.supportFragmentManager)
            }

            //延时15s 自动关闭弹框
            loadingJob = GlobalScope.launch(Dispatchers.Main) {
                delay(15 * 1000)
                // Dismisses the instance captured at launch, so a later dialog is not closed by
                // this timer.
                loadingDialog.dismissAllowingStateLoss()
            }

        } else {
            loadingDialog?.dismissAllowingStateLoss()
            loadingJob?.cancel()
        }
    }


}
