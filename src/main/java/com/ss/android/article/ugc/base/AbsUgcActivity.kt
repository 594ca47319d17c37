package com.ss.android.article.ugc.base

import android.content.Context
import android.os.Bundle
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.uilib.base.page.AbsActivity

/**
 * Base of the UGC screens (entrance, media chooser, editors, publish). Leaving the UGC flow checks
 * whether only these are on the stack (UgcActivityUtils.goToMainFeed).
 */
abstract class AbsUgcActivity : AbsActivity() {
    /** The page's own event params, parent of the helpers it hands on. */
    val rootEventParamHelper: EventParamHelper
        get() = eventParamHelper

    /** The context the page's events are sent with. */
    fun eventContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupImmersionBar()
    }

    /** Sets up the status bar; a page with its own colour says so here. */
    open fun setupImmersionBar() {
        ImmersionBar.with(this)?.init()
    }
}
