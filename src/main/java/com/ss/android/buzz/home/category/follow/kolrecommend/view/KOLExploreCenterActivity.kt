package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import id.co.quavinia.R

/**
 * The route //buzz/kol_explore_center (KolExploreCenterRouter's subscribe_page links): the users
 * to follow of the explore scene, with their categories card, under a title bar.
 */
class KOLExploreCenterActivity : BuzzAbsSlideCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ht)
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = KOLExploreCenterFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
        (findCachedView(R.id.title_bar_layout) as TitleBarView).apply {
            setTitleText(R.string.kol_explore_center_title)
            setOnBackClickListener { finish() }
        }
    }

    /**
     * The framework's stop, run through KolExploreCenterActivityUtils from onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        KolExploreCenterActivityUtils.dispatchPreDraw(this)
    }
}
