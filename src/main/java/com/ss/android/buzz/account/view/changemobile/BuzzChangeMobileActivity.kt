/*
 * Shows the user's current phone number and lets them start changing it, picking one of two routes
 * from a shared one-key-login flag. onCreate builds a BuzzChangeMobileView, wires its change
 * button to checkIfNeedVerifyOldPhone and then calls checkReliableEnvironment. That call's
 * asynchronous account callback writes OneKeyLoginModel.canDeviceOneKeyLogin. On a tap, a true
 * flag opens the bind-mobile route directly, while false shows a dialog offering to verify the old
 * phone first.
 */
package com.ss.android.buzz.account.view.changemobile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.Router
import com.bytedance.sdk.account.api.callback.AccountCallback
import com.bytedance.sdk.account.api.model.AccountResponse
import com.ss.android.application.social.account.SocialAccountService
import com.ss.android.application.social.account.business.model.SocialAccountModel
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginModel
import com.ss.android.coremodel.CorePlatformModel
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuzzChangeMobileActivity : BuzzAbsSlideBackActivity() {

    lateinit var changeMobileView: BuzzChangeMobileView

    /**
     * Exposes the superclass onStop to callers, since the onStop override below does not call it.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Runs on the ThreadPools dispatcher and nothing waits for it. If SocialAccountService is not
     * registered, nothing is written and the flag keeps its earlier value. A response sets the
     * flag false, while an error sets it true only when the error carries a non-empty message, so
     * a null error response yields false.
     */
    private fun checkReliableEnvironment() {
        SocialAccountModel.bindContext(this)
        CoroutineScope(ThreadPools.dispatcher()).launch {
            val socialAccountService =
                ServiceFactory.getServiceOrNull(SocialAccountService::class.java)
            socialAccountService?.checkPhone(this@BuzzChangeMobileActivity.asContext(),
                object : AccountCallback<AccountResponse>() {
                    override fun onResponse(response: AccountResponse?, code: Int) {
                        OneKeyLoginModel.canDeviceOneKeyLogin.value = false
                    }

                    override fun onError(response: AccountResponse?) {
                        val checkPhone = !TextUtils.isEmpty(response?.message)
                        OneKeyLoginModel.canDeviceOneKeyLogin.value = checkPhone
                    }
                })
        }
    }

    private fun checkIfNeedVerifyOldPhone() {
        val checkPhone = OneKeyLoginModel.canDeviceOneKeyLogin.value
        // True goes straight to binding a new number with scenario 20 and the screen title, and
        // false asks the user to verify the old phone first.
        if (checkPhone) {
            openUrl("//buzz/account_management/bind_mobile", this) {
                putInt("scenario", 20)
                putString("title_text", this@BuzzChangeMobileActivity.getString(R.string.f3))
            }
        } else {
            showVerifyPhoneDialog()
        }
    }

    private fun showVerifyPhoneDialog() {
        // Tapping outside closes the dialog. The first button only dismisses, and the second opens
        // the verify-old-phone route and then dismisses. Both handlers act only when the clicked
        // view is non-null.
        KirbyDialog.Builder(this).apply {
            setTapToDismiss(true)

            configureContentArea {
                setTitle(R.string.br)
                addItem(this@BuzzChangeMobileActivity.getString(R.string.bq, CorePlatformModel.PHONE.mPhoneNum))
            }

            configureControlArea {
                addButton(this@BuzzChangeMobileActivity.getString(R.string.p0)) {
                    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun doClick(v: View?) {
                            if (v != null) {
                                this@configureControlArea.dismissDialog()
                            }
                        }
                    })
                }
                addButton(this@BuzzChangeMobileActivity.getString(R.string.bp)) {
                    buttonStyle = true
                    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun doClick(v: View?) {
                            if (v != null) {
                                Router.buildRoute(this@BuzzChangeMobileActivity.activity,
                                    "//buzz/account_management/verify_old_phone").open()
                                this@configureControlArea.dismissDialog()
                            }
                        }
                    })
                }
            }
        }.build().show(supportFragmentManager, "verify_phone_dialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeMobileView = BuzzChangeMobileView(this)
        FrameLayout(this).apply {
            // Passing -1 for both width and height makes the view fill the FrameLayout.
            addView(changeMobileView, -1, -1)
            setContentView(this)
        }
        changeMobileView.setDescriptionText(getString(R.string.f7, CorePlatformModel.PHONE.mPhoneNum))
        changeMobileView.setOnChangeNumberClickListener {
            checkIfNeedVerifyOldPhone()
        }
        changeMobileView.titleBar.setOnBackClickListener {
            onBackPressed()
        }

        // Started last, so a tap on the change button before the callback arrives reads whatever
        // value the flag already held.
        checkReliableEnvironment()
    }

    /**
     * Hands the stop to ChangeMobileTransitionHelper instead of calling super.onStop here.
     */
    override fun onStop() {
        ChangeMobileTransitionHelper.fixEnterTransition(this)
    }
}
