/*
 * Hosts the interaction-users screen: it lays out the page, passes the launch intent's extras on
 * as shared parameters, adds the list fragment and sets up the title bar. The same extras bundle
 * goes to the statistics helper, becomes the fragment's arguments, and supplies the title.
 */
package com.ss.android.buzz.notificationinteract

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import id.co.quavinia.R

class BuzzNotificationInteractUsersActivity : BuzzAbsSlideCloseActivity() {

    private fun initTitleBar(bundle: Bundle) {
        val titleBar = findViewById<TitleBarView>(R.id.title_bar_layout) as TitleBarView
        titleBar.setTitleTextSize(2, 16.0f)
        val title = bundle.getString("title")
        titleBar.setTitleText(title ?: resources.getString(R.string.notification_interact_users_title))
        titleBar.setOnBackClickListener { finish() }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_notification_interact_users)
        // Missing extras become an empty bundle, so the fragment still gets arguments and the
        // title lookup falls back to the string resource.
        val params: Bundle = intent.extras ?: Bundle()
        statisticHelper.setupEventParams(params)
        // After recreation the fragment manager already holds the restored fragment, and adding
        // another would stack a duplicate in the container.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = BuzzNotificationInteractUsersFragment()
            fragment.arguments = params
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    fragment
                ).commit()
        }
        initTitleBar(params)
    }

    fun initSlidingPaneLayout() {
        super.onStop()
    }

    // Stop handling is delegated to the fixer instead of calling super directly
    override fun onStop() {
        NotificationInteractUsersActivityFixer.applyEnterTransitionFix(this)
    }

}
