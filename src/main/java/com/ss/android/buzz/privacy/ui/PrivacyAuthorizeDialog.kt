/*
 * Shows the terms and privacy consent screen as a fragment and logs a show event when its view is
 * inflated. onCreateView binds the two views and onViewCreated then attaches the listeners, so
 * both lateinit fields are set before bindListeners reads them. Tapping the confirm view logs a
 * yes click, stores the authorization flag and pushes a new object into the activity-scoped
 * PrivacyViewModel result, where the host activity can observe it. Tapping a link in the content
 * text opens the browser route with a title and a URL taken from PrivacyFragmentProvider.
 */
package com.ss.android.buzz.privacy.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.privacy.PrivacyFragmentProvider
import com.ss.android.buzz.privacy.PrivacySettings
import com.ss.android.buzz.privacy.viewmodel.PrivacyViewModel
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.buzz.login.common.UrlSpanTextView
import id.co.quavinia.R

class PrivacyAuthorizeDialog : AbsFragment() {
    private lateinit var authorizeUseConfirm: SSTextView
    private lateinit var authorizeUseContent: UrlSpanTextView

    private fun bindListeners() {
        authorizeUseConfirm.setOnClickListener {
            // activity is null once the fragment is detached, so a tap at that point does nothing.
            activity?.let { activity ->
                send(BuzzEvents.ColdLaunchAgreementYesClick("Terms of Service,Privacy Policy"))
                PrivacySettings.INSTANCE.getAppHasAuthorize().value = true
                // Assigning a new object notifies observers of the model, which is scoped to the
                // activity and so shared with the host rather than owned by this fragment.
                ViewModelProviders.of(activity).get(PrivacyViewModel::class.java).getResultData().value = Any()
            }
        }

        authorizeUseContent.setOnClickListener(object : UrlSpanTextView.OnUrlClickListener {
            override fun onUrlClick(url: String) {
                // url is the link key from the span text, and any key other than these two is
                // ignored.
                when (url) {
                    "privacy_policy" -> {
                        val title = getString(R.string.privacy_policy)
                        val intent = buildIntent("//buzz/browser_activity", activity)
                        intent.data = Uri.parse(ServiceFactory.getService(PrivacyFragmentProvider::class.java).getContent())
                        intent.putExtra("title", title)
                        intent.putExtra("use_universal_params", true)
                        startActivity(intent)
                    }
                    "user_agreement" -> {
                        val title = getString(R.string.user_agreement)
                        val intent = buildIntent("//buzz/browser_activity", activity)
                        intent.data = Uri.parse(ServiceFactory.getService(PrivacyFragmentProvider::class.java).getTitle())
                        intent.putExtra("title", title)
                        intent.putExtra("use_universal_params", true)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.privacy_authorize_dialog, container, false)
        // With !!, a layout that lacks these ids fails here with a NullPointerException rather
        // than later in bindListeners.
        authorizeUseConfirm = v.findViewById(R.id.authorizeUseConfirm)!!
        authorizeUseContent = v.findViewById(R.id.authorizeUseContent)!!
        send(BuzzEvents.ColdLaunchAgreementShow("Terms of Service,Privacy Policy"))
        return v
    }
}
