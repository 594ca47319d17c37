/*
 * Hosts the native profile fragment, building its arguments from the launch intent and an arouter
 * bundle, and measures how long the screen stays in the foreground. onCreate links the
 * activity-scoped BuzzProfileViewModelImpl's title callback to back handling. It also registers
 * with EventBus and begins a TaskScheduler span, and onDestroy undoes each of these. Each touch
 * gesture decides whether slide-to-close is allowed.
 */
package com.ss.android.buzz.profile

import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProviders
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.EventHelper
import com.ss.android.uilib.dialog.BaseDialog as SSDialog
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.scheduler.TaskScheduler
import android.ss.com.uilanguage.UiLanguageHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import id.co.quavinia.R

class BuzzNativeProfileActivity() : BuzzAbsSlideCloseActivity() {
    private var logPb: String? = null
    private var hasAction = false
    private var from: String? = null
    private var isTab = false
    /**
     * Sum of foreground intervals in milliseconds, added to on each pause and sent as the stay
     * time on destroy when isTab is set.
     */
    private var stayTime: Long = 0
    private var pauseTime: Long = 0
    private var resumeTime: Long = 0
    private var dialog: SSDialog? = null

    private lateinit var mNativeProfileFragment: BuzzNativeProfileFragment
    private var viewModel6: BuzzProfileViewModelImpl? = null
    private var firstResume: Boolean = true

    // runs the default onStop; invoked from the helper called in onStop
    fun initSlidingPaneLayout() {
        super.onStop()
    }

    companion object {
        private val TAG = BuzzNativeProfileActivity::class.java.simpleName
    }

    /**
     * Fragments on the back stack are popped one per press before the activity itself handles
     * back.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
        resumeTime = System.currentTimeMillis()
    }


    override fun onPause() {
        super.onPause()
        // When this finishing activity is the root of its task, the app's launch intent is
        // started.
        if (isFinishing && isTaskRoot) {
            AppIntentFactory.getLaunchIntent(this, packageName)?.let { startActivity(it) }
        }
        // A pause with no recorded resume adds zero. Otherwise a resume at 1000 ms and a pause at
        // 4000 ms add 3000 to stayTime.
        if (resumeTime == 0L) {
            resumeTime = System.currentTimeMillis()
        }
        pauseTime = System.currentTimeMillis()
        stayTime += System.currentTimeMillis() - resumeTime
    }

    override fun onDestroy() {
        viewModel6?.titleCallback?.value = null
        // Errors from logging, unregistering or dismissing are reported, not thrown, so
        // super.onDestroy and the scheduler end still run.
        try {
            if (isTab) {
                val event = EventHelper.StayTabEvent("mine")
                event.mStayTime = stayTime
                EventDispatcher.sendEventInContext(asContext(), event)
            }
            EventBus.getDefault().unregister(this)
            dialog?.dismiss()
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        super.onDestroy()
        TaskScheduler.end("EXIT_NATIVE_PROFILE")
    }

    fun setDialog(dialog: SSDialog) {
        this.dialog = dialog
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReselectLanguage(event: UiLanguageHelper) {
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Decided once at ACTION_DOWN for the whole gesture. mNativeProfileFragment must already
        // be assigned by onCreate.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            setSlideBackEnabled(mNativeProfileFragment.isTouchInPager(ev))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = intent.getStringExtra("extra_from")
        isTab = intent.getBooleanExtra("is_tab", false)

        hasAction = intent.getBooleanExtra("extra_action", false)
        logPb = intent.getStringExtra("log_pb")
        setContentView(R.layout.ik)
        val profileFragmentLocal = BuzzNativeProfileFragment()
        with(intent?.extras ?: Bundle()) {
            // for arouter
            val bundleExtra = getBundle("arouter_extra_bundle_9527")

            // user_id may come as a Long, inside the arouter bundle, or as a String
            var userId: Long = getLong("user_id")
            if (userId <= 0) {
                userId = bundleExtra?.getLong("user_id", 0) ?: 0L
            }
            // Example: a String extra "42" reads as 0 above, and a missing arouter bundle also
            // gives 0. This branch then parses 42 and stores it back as a Long.
            if (userId <= 0) {
                // try string
                val userIdStr = getString("user_id", "0")
                userId = userIdStr?.toLongOrNull() ?: 0L
                // Stored even when parsing fails, in which case the value is 0.
                putLong("user_id", userId)
            }
            if (userId > 0 && !containsKey("user_id")) {
                putLong("user_id", userId)
            }

            // deal log_pb
            var logPb: String? = this@BuzzNativeProfileActivity.logPb
            // The intent's log_pb takes priority. Only when it is null or empty is the arouter
            // bundle's value used, and that value updates both the bundle and the field.
            val needGetLogPb = logPb.isNullOrEmpty()
            if (needGetLogPb) {
                logPb = bundleExtra?.getString("log_pb")
                if (logPb != null) {
                    putString("log_pb", logPb)
                    this@BuzzNativeProfileActivity.logPb = logPb
                }
            }

            // deal arouter other params
            try {
                // Failures while parsing or reading the data URI are swallowed, so these two keys
                // may be absent.
                val uri = Uri.parse(Uri.decode(intent?.dataString))
                putString("click_by", uri.getQueryParameter("click_by"))
                putString("position", uri.getQueryParameter("position"))
            } catch (e: Exception) {
            }

            statisticHelper.toBundle(this)
            // The same bundle, with the values added above and the statistic data, becomes the
            // fragment's arguments.
            profileFragmentLocal.arguments = this
        }
        viewModel6 = ViewModelProviders.of(this)
            .get(BuzzProfileViewModelImpl::class.java)
        // Set here and cleared in onDestroy, so the view model does not keep a lambda that refers
        // to this activity.
        viewModel6?.titleCallback?.value = { onBackPressed() }
        this.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.native_profile_layout,
                profileFragmentLocal
            )
            .commit()
        mNativeProfileFragment = profileFragmentLocal
        EventBus.getDefault().register(this)
        TaskScheduler.begin("ENTER_NATIVE_PROFILE")
    }

    override fun onStop() {
        BuzzNativeProfileActivityHelper.dispatchPreDraw(this)
    }
}
