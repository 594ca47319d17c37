/*
 * Shows a prompt to subscribe to a football match; opening it starts login, and once the user is
 * logged in on return the dialog closes itself and notifies the listener. newInstance packs the
 * ids and position into arguments, initViews unpacks them and posts a show event, and the open
 * button posts an open event before calling login. The listener must be set with setListener
 * before resume, since onResume is the only place it is called.
 */
package com.ss.android.football.subscribe

import android.os.Bundle
import android.view.View
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.football.event.EventBus
import com.ss.android.football.event.OpenSubscribeEvent
import com.ss.android.football.event.ShowSubscribeEvent
import com.ss.android.football.util.LoginHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class FootballSubscribeDialog : BuzzDialogFragment() {
    private var matchId : Long? = null
    private var liveId : Long? = null
    private var position: String? = null
    private var listener : SubscribeListener? = null

    interface SubscribeListener {
        fun onSubscribed()
    }

    companion object {
        fun newInstance(matchId : Long?, liveId : Long?, position: String) : FootballSubscribeDialog {
            val dialog = FootballSubscribeDialog()
            val bundle = Bundle()
            // A null id is stored as 0, so after initViews matchId and liveId hold 0 rather than
            // null for such a dialog.
            bundle.putLong("match_id", matchId ?: 0)
            bundle.putLong("live_id", liveId ?: 0)
            bundle.putString("position", position)
            dialog.arguments = bundle
            return dialog
        }
    }

    fun setListener(listener: SubscribeListener) {
        this.listener = listener
    }

    private fun trackShow() {
        EventBus.post(ShowSubscribeEvent(matchId, liveId, position))
    }

    private fun trackOpen() {
        EventBus.post(OpenSubscribeEvent(matchId, liveId, position))

    }

    override fun getLayoutId(): Int {
        return R.layout.r6
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the login screen; only a logged-in user
        // closes the dialog and fires onSubscribed, so the listener does not fire while isLoggedIn
        // is false.
        if (isVisible) {
            val loginHelper = LoginHelper()
            if (loginHelper.isLoggedIn()) {
                dismiss()
                listener?.onSubscribed()
            }
        }
    }


    override fun initViews(view: View) {
        matchId = arguments?.getLong("match_id")
        liveId = arguments?.getLong("live_id")
        position = arguments?.getString("position")
        // The fields are filled before trackShow so the show event carries the ids and position.
        trackShow()
        val ssTv:SSTextView = view.requireViewById(R.id.subscribe_cancel)
        val ssOpen:SSTextView = view.requireViewById(R.id.subscribe_open)
        ssTv.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                dismiss()
            }
        })

        ssOpen.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                trackOpen()
                val loginHelper = LoginHelper()
                loginHelper.login(requireContext())
            }
        })
    }
}
