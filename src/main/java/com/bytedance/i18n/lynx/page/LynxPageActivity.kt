package com.bytedance.i18n.lynx.page

import android.os.Bundle
import android.widget.FrameLayout
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import id.co.quavinia.R

/**
 * The page of the route //lynx: a Lynx page (LynxFragment) whose arguments are the route's extras
 * (package_id, card_id, api_path, title, hide_bar...).
 */
class LynxPageActivity : BuzzAbsSlideCloseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.lynx_page_container }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.lynx_page_container, LynxFragment().apply { arguments = intent.extras ?: Bundle() })
                .commitNow()
        }
    }
}
