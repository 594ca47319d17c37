/*
 * Hosts the related-trending fragment in a slide-to-close activity and passes the launching
 * intent's extras on as the fragment's arguments.
 */
package com.bytedance.i18n.business.trends.related

import android.os.Bundle

import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity

import id.co.quavinia.R

class BuzzRelatedTrendingActivity : BuzzAbsSlideCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cy)

        // Missing extras become an empty bundle, so the fragment always receives non-null
        // arguments.
        var bundle = intent.extras
        if (bundle == null) {
            bundle = Bundle()
        }

        // Adding only when the container is empty keeps a recreated activity from stacking a
        // second fragment over the restored one.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, BuzzRelatedTrendingFragment().apply {
                arguments = bundle
            }).commit()
        }
    }

    fun superOnStop() {
        super.onStop()
    }

    // onStop is handed to the hook; superOnStop() runs the framework's onStop
    override fun onStop() {
        RelatedTrendingEnterTransitionHelper.prepareEnterTransition(this)
    }
}
