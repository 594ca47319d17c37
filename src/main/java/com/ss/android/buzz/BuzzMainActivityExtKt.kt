/*
 * Extension helpers that BuzzMainActivity calls from its lifecycle callbacks: they stamp launch
 * and creation times on ForegroundTracker, register the activity with EventBus and the callback
 * registry, decide what the back button does, and report login status on resume. The back handler
 * shares the activity's startTime as a two-second window. A first press returns to the home tab
 * and shows a hint, and a quick second press sends the task to the background. The privacy dialog
 * path is guarded by enableLaunchPrivacyAuthorizeDialog.
 */
package com.ss.android.buzz

import android.content.Intent
import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.business.home.api.HomeTabFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.privacy.PrivacyFragmentProvider
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.CookieUtils
import com.ss.android.appstate.ForegroundTracker
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal fun recordLaunchTime() {
    ForegroundTracker.instance.launchTime = System.currentTimeMillis()
}

internal fun BuzzMainActivity.doOnCreateHead() {
    setTheme(R.style.ak)

    ForegroundTracker.instance.headTime = System.currentTimeMillis()
    transitionType = 1
}

internal fun BuzzMainActivity.doOnCreateBody() {
    // Both registrations run on the IO context rather than inline, so onCreate does not wait for
    // them; EventBus can deliver to this activity only after this block has run.
    launch(ThreadPools.ioContext()) {
        EventBus.getDefault().register(this@doOnCreateBody)

        CallbackRegistry.getCallback().onContextReady(this@doOnCreateBody)
    }
}

internal fun BuzzMainActivity.tryShowAuthorizeDialog() {
    if (!enableLaunchPrivacyAuthorizeDialog()) {
        return
    }
    // Uses the same tag that doOnBackPressed looks up, replacing whatever currently sits in
    // buzz_holder_id.
    supportFragmentManager.beginTransaction()
        .replace(
            R.id.buzz_holder_id,
            ServiceFactory.getService(PrivacyFragmentProvider::class.java).fragment,
            "fragment_tab_buzz_main"
        ).commit()
}

internal fun BuzzMainActivity.doOnBackPressed() {
    val fragment = supportFragmentManager.findFragmentByTag(
        "fragment_tab_buzz_main"
    ) as? BuzzMainFragment
    val homeTabService = ServiceFactory.getService(HomeTabFactory::class.java)
    // 如果是在非频道页面，点击退出先返回到频道页面
    if (fragment != null && !homeTabService.isHomeFragment(
            fragment.getCurrentFragmentOrNull()
        )
    ) {
        fragment.selectHomeTab()
        return
    }
    // startTime holds the last press that showed the hint. With startTime 10000, a press at 13000
    // (gap 3000 > 2000) resets it to 13000, returns home and toasts; a press at 14500 (gap 1500)
    // falls to the else branch. A null fragment also goes straight to else.
    if (fragment != null && System.currentTimeMillis() - startTime > 2000) {
        startTime = System.currentTimeMillis()
        fragment.selectHomeTab()
        val text = getString(R.string.g3)
        ToastUtils.showToast(text)
    } else {
        // moveTaskToBack may return false or throw; both leave success false and lead to the
        // home-intent fallback.
        var success = false
        try {
            success = moveTaskToBack(false)
        } catch (t: Throwable) {
            // ignored
        }

        if (!success) {
            try {
                // fall back to launching the home screen directly
                val intent = Intent(Intent.ACTION_MAIN)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addCategory(Intent.CATEGORY_HOME)
                startActivity(intent)
            } catch (ignored: Throwable) {
                // The default back behaviour runs only when starting the home intent also throws.
                callSuperOnBackPressed()
            }
        }
    }
}

internal fun BuzzMainActivity.doOnResume(reportLogin: Boolean) {
    // report login status message
    if (reportLogin) {
        // Nothing is sent when reportLogin is false; otherwise the cookie read and the dispatch
        // run on the default context, off the caller's thread.
        GlobalScope.launch(ThreadPools.defaultContext()) {
            var cookie: String? = null
            try {
                cookie = CookieUtils.instance().getCookie(UrlConstants.COOKIE_URL)
            } catch (e: Exception) {
                // if the cookie cannot be fetched, the session id is reported as absent
            }

            val isLogin = SpipeData.instance().isLogin
            // The first field is 1 only for a logged-in user. The third is 1 only when a cookie
            // was read and contains sid_tt, so a null cookie gives 0.
            EventDispatcher.sendEvent(
                BuzzEvents.BuzzLoginStatus(
                    if (isLogin) 1 else 0,
                    cookie,
                    if (cookie != null && cookie.contains("sid_tt")) 1 else 0
                )
            )
        }
    }
}

/**
 * While this returns false, tryShowAuthorizeDialog returns before touching the fragment manager.
 */
internal fun BuzzMainActivity.enableLaunchPrivacyAuthorizeDialog(): Boolean = false
