package com.bytedance.globalpayment.fe.ability.web.view

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import id.co.quavinia.R

/**
 * The payment web page: hosts a [GlobalPayWebFragment] made with the intent's extras (url, title,
 * hide_nav_bar...). Back goes back in the page's history until the page asks to close.
 */
class GlobalPayWebActivity : FragmentActivity() {
    private var closing = false
    private var slideEnabled = true
    private var slideLocked = false

    val fragment: GlobalPayWebFragment?
        get() = supportFragmentManager.findFragmentById(R.id.global_pay_container) as? GlobalPayWebFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.global_pay_container })
        if (savedInstanceState == null) {
            val page = GlobalPayWebFragment()
            page.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().add(R.id.global_pay_container, page).commitNow()
        }
    }

    /**
     * The next back closes the page, whatever its history.
     */
    fun prepareClose() {
        closing = true
    }

    /**
     * Whether a swipe from the edge may close the page; a locked page keeps its setting.
     */
    fun setSlideEnabled(enabled: Boolean) {
        if (!slideLocked) {
            slideEnabled = enabled
        }
    }

    fun setSlideLocked(locked: Boolean) {
        slideLocked = locked
    }

    fun isSlideEnabled(): Boolean = slideEnabled

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!closing && fragment?.goBackInWebView() == true) {
            return
        }
        super.onBackPressed()
    }
}
