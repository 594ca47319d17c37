/*
 * Hosts the screen where the user enters a mobile number to bind it or change it. onCreate builds
 * the login presenter, registers for EventBus account events, places a BuzzBindMobileView in a
 * FrameLayout and reads the scenario and title from the intent. It then wires the view's Next
 * action to open the OTP page, passing the entered number, the scenario and the title. An account
 * event with action 1 closes the screen, and onDestroy unregisters from EventBus.
 */
package com.ss.android.buzz.account.view.bindmobile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.router.BuzzDeepLink
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.event.AccountEventReporter
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.event.BuzzAccountEvent
import com.ss.android.buzz.login.register.LoginPresenter
import com.ss.android.buzz.login.register.LoginViewFactory
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * UI for bind Mobile
 */
class BuzzBindMobileActivity : BuzzAbsSlideBackActivity() {

    /**
     * Holds 8 only until onCreate reads the intent; when an intent is present but has no extra,
     * the value becomes 10 instead.
     */
    private var scenario: Int = 8
    private var titleText: String? = null
    private lateinit var loginPresenter: LoginPresenter
    private lateinit var bindMobileView: BuzzBindMobileView

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Lets the helper run the base class onStop
    fun superOnStop() {
        super.onStop()
    }

    /**
     * This override never calls super.onStop itself, so the base class stop runs only when
     * something calls superOnStop.
     */
    override fun onStop() {
        // Stop handling is delegated to the helper
        BindMobileTransitionHelper.fixEnterTransition(this)
    }

    private fun reportPageEnter() {
        // Scenario 10 reports entering the bind page and 20 reports entering the change-number
        // page; any other value reports nothing.
        when (scenario) {
            10 -> {
                AccountEventReporter.reportEvent("phone", "enter_bind_mobile_page", true, 0, null)
            }
            20 -> {
                AccountEventReporter.reportEvent("phone", "enter_change_mobile_num_page", true, 0, null)
            }
            else -> {
            }
        }
    }

    /**
     * Events arrive on the main thread only while the activity is registered, from onCreate until
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAction(event: BuzzAccountEvent) {
        // Only action 1 closes the screen; every other action is ignored.
        when (event.action) {
            1 -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created before super.onCreate and is only configured at the end of this
        // method.
        loginPresenter = ServiceFactory.getService(
                LoginViewFactory::class.java
        ).createLoginDialog(this, supportFragmentManager)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        bindMobileView = BuzzBindMobileView(this)
        val root = FrameLayout(this).apply {
            addView(bindMobileView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setContentView(root)
        val intent = intent
        if (intent != null) {
            // With no extra this defaults to 10, so reportPageEnter sends enter_bind_mobile_page.
            scenario = intent.getIntExtra("scenario", 10)
            titleText = intent.getStringExtra("title_text")
        }
        // phoneNum is read at the moment of the tap, so the OTP page gets the country and digits
        // shown when Next is pressed.
        bindMobileView.setOnNextClickListener {
            BuzzDeepLink.startPageWithoutExt(
                    "//buzz/account_management/bind_mobile/otp",
                    this) {
                putParcelable("phone_num", bindMobileView.phoneNum)
                putInt("scenario", scenario)
                putString("title_text", titleText)
            }
        }
        bindMobileView.titleBar.findViewById<View>(R.id.back)!!.setOnClickListener {
            onBackPressed()
        }
        // A null or empty title keeps the view's own bind-mobile title.
        if (!TextUtils.isEmpty(titleText)) {
            bindMobileView.titleBar.setTitleText(titleText)
        }
        loginPresenter.setLoginPosition("quick_login")
        loginPresenter.setEventParamHelper(eventParamHelper)
        reportPageEnter()
    }

    companion object

}
