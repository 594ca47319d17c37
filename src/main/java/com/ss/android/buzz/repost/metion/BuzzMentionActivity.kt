/*
 * Hosts a BuzzMentionFragment. onCreate inflates the layout, puts the fragment into the container
 * with the intent extras as its arguments after they are tagged with log params, and then sets up
 * the title bar, whose back button finishes the activity.
 */
package com.ss.android.buzz.repost.metion

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.view.TitleBarView
import id.co.quavinia.R

class BuzzMentionActivity : BuzzAbsSlideBackActivity() {
    private fun initTitleBar() {
        findViewById<TitleBarView>(R.id.title_bar_layout)!!.setTitleText(R.string.jq)
        findViewById<TitleBarView>(R.id.title_bar_layout)!!.setTextSizeTypeAndSize(2, 16.0f)
        findViewById<TitleBarView>(R.id.title_bar_layout)!!.setOnBackClickListener {
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ia)
        // A fragment already in the container, such as one restored after recreation, is reused
        // instead of creating a second instance.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) ?: BuzzMentionFragment()
        supportFragmentManager.beginTransaction().apply {
            val param = intent.extras
            fragment.arguments = param
            // The extras are assigned first so that setLogParamsTag works on them, and its return
            // value becomes the arguments the fragment reads.
            fragment.arguments = eventParamHelper.setLogParamsTag(fragment.arguments)
            replace(R.id.fragment_container, fragment).commit()
        }
        initTitleBar()
    }

    fun onStopSuper() {
        super.onStop()
    }

    override fun onStop() {
        MentionActivityHelper.applyEnterTransitionWorkaround(this)
    }
}
