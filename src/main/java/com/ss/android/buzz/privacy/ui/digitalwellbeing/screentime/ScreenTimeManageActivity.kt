/*
 * Shows the screen-time management page, with an on/off toggle and a daily limit that can be
 * changed only while the feature is off. onCreate wires the click handlers, gets the view model,
 * observes its enableState and limitState, seeds both from ScreenTimeModel, and sends a show
 * event. The toggle flips enableState, writes it back to ScreenTimeModel, starts or cancels a
 * session, and sends a click event. The limit row opens the picker for a result under request code
 * 4374. A returned limit goes into limitState, whose observer updates ScreenTimeModel and the
 * label.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.router.Router
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.event.send
import com.ss.android.buzz.privacy.ScreenTimeClickEvent
import com.ss.android.buzz.privacy.ScreenTimeShowEvent
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class ScreenTimeManageActivity : BuzzAbsSlideCloseActivity() {
    /**
     * Set in observeViewModel and null until then, so every use goes through ?. and calls made
     * earlier do nothing.
     */
    private var stViewModel: ScreenTimeViewModel? = null

    /**
     * Seeds both LiveData values from ScreenTimeModel. The enableState observer then redraws the
     * page, and the limitState observer writes the limit back and updates its label.
     */
    private fun pushSettingsToViewModel() {
        stViewModel?.enableState?.value = ScreenTimeModel.enableScreenTimeManagement.value
        stViewModel?.limitState?.value = ScreenTimeModel.screenTimeLimit.value
    }

    private fun reportEnableStatus() {
        val showEvent = ScreenTimeShowEvent()
        showEvent.setScreenTimeStatus(if (ScreenTimeModel.enableScreenTimeManagement.value) "on" else "off")
        showEvent.send()
    }

    private fun initView() {
        findViewById<IconFontImageView>(R.id.iv_back)?.setOnDebounceClickListener { finish() }
        findViewById<SSTextView>(R.id.tv_enable_screen_time)?.setOnDebounceClickListener {
            stViewModel?.let {
                // Flips the toggle and copies the new value to the shared setting. A session
                // starts only when the value is now true; otherwise, including a null value, the
                // running job is cancelled.
                it.enableState.value = it.enableState.value?.not()
                ScreenTimeModel.enableScreenTimeManagement.value = it.enableState.value
                if (it.enableState.value == true) {
                    ScreenTimeManager.startSession(true)
                } else {
                    ScreenTimeManager.cancelJob()
                }
            }
            // Runs after the flip, so the event carries the new state: turning the feature off
            // gives status "off" and content "turn_off".
            reportSettings()
        }
        findViewById<RelativeLayout>(R.id.time_limit_layout)?.setOnDebounceClickListener {
            // Passes the current limit so the picker opens with it selected. The choice comes back
            // in onActivityResult under the same request code.
            Router.buildRoute(this, "//buzz/setting/digitalwellbeing/screen_time_select").withInt("origin_time_limit", ScreenTimeModel.screenTimeLimit.value)
                .openForResult(4374)
        }
    }

    private fun observeViewModel() {
        stViewModel = ViewModelProvider(this).get(ScreenTimeViewModel::class.java)
        stViewModel?.enableState?.observe(this, Observer {
            setEnableTextAndDesc(it)
        })
        stViewModel?.limitState?.observe(this, Observer {
            ScreenTimeModel.screenTimeLimit.value = it
            findViewById<SSTextView>(R.id.tv_time_limit)?.text = "$it ${getString(R.string.aeo)}"
        })
    }

    private fun reportSettings() {
        val event = ScreenTimeClickEvent()
        event.setScreenTimeStatus(if (ScreenTimeModel.enableScreenTimeManagement.value) "on" else "off")
        event.setClickContent(if (ScreenTimeModel.enableScreenTimeManagement.value) "turn_on" else "turn_off")
        event.setTimeLimit(ScreenTimeModel.screenTimeLimit.value)
        event.send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uo)
        initView()
        // Must come before pushSettingsToViewModel, which does nothing while stViewModel is still
        // null.
        observeViewModel()
        pushSettingsToViewModel()
        reportEnableStatus()
    }

    private fun setEnableTextAndDesc(enabled: Boolean) {
        if (enabled) {
            findViewById<SSImageView>(R.id.iv_screen_time)?.setImageResource(R.drawable.a5g)
            findViewById<SSTextView>(R.id.title_screen_time)?.text = getString(R.string.aex)
            // Observers run only once the activity is started, and by then both values have been
            // seeded, so the limit read here is already set.
            findViewById<SSTextView>(R.id.tv_desc1)?.text = getString(R.string.aew, stViewModel?.limitState?.value)
            // While the feature is on, the limit row and its divider are hidden, so the limit can
            // be changed only while it is off.
            findViewById<View>(R.id.divider)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.time_limit_layout)?.visibility = View.GONE
            findViewById<SSTextView>(R.id.tv_enable_screen_time)?.text = getString(R.string.aeq)
        } else {
            findViewById<SSImageView>(R.id.iv_screen_time)?.setImageResource(R.drawable.a5f)
            findViewById<SSTextView>(R.id.title_screen_time)?.text = getString(R.string.aet)
            findViewById<SSTextView>(R.id.tv_desc1)?.text = getString(R.string.aer)
            findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.time_limit_layout)?.visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.tv_time_limit)?.text = "${stViewModel?.limitState?.value} ${getString(R.string.aeo)}"
            findViewById<SSTextView>(R.id.tv_enable_screen_time)?.text = getString(R.string.aev)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled results and other request codes. A missing extra reads as -1 and
        // leaves the limit unchanged.
        if (resultCode == RESULT_OK && requestCode == 4374) {
            val selectedTime = data?.getIntExtra("selected_time", -1)
            if (selectedTime != null && selectedTime != -1) {
                stViewModel?.limitState?.value = selectedTime
            }
        }
    }

    // Runs the base class's onStop().
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        ScreenTimeManageActivityHelper.dispatchPreDraw(this)
    }

}
