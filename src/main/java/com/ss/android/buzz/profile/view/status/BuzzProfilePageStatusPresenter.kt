/*
 * Links a status view to the retry action and forwards requested page states to it. containerView
 * exposes that view for synthetic view lookups, and every call does nothing until attachView runs.
 */
package com.ss.android.buzz.profile.view.status

import android.view.View
import com.ss.android.buzz.profile.data.BuzzProfile
import kotlinx.android.extensions.LayoutContainer

class BuzzProfilePageStatusPresenter : LayoutContainer {

    var retryAction: (() -> Unit)? = null
    var statusView: BuzzProfilePageStatusView? = null

    override val containerView: View?
        get() = statusView

    fun attachView(pageStatusView: BuzzProfilePageStatusView?) {
        this.statusView = pageStatusView?.apply {
            presenter = this@BuzzProfilePageStatusPresenter
        }
    }

    fun showStatus(targetState: BuzzProfilePageStatusView.Status, profile: BuzzProfile?) {
        statusView?.setCurrentStatus(targetState)
    }
}
