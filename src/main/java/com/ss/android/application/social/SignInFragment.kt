/*
 * Shows the sign-in sheet and closes its activity once the user signs in or taps close.
 * onCreateView builds the event parameters, finds the views and hands this fragment to
 * PlatformLayoutHelper as the ForceSignInView it calls back. closeSignIn sets the activity result
 * and finishes. reportClose sends the close event with the sheet's parameters.
 */
package com.ss.android.application.social

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ss.android.application.app.core.util.LegalTextHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.uilib.utils.ViewUtils
import id.co.quavinia.R

/**
 * The sign-in sheet of TopBuzzSignInActivity: the sign-in providers (PlatformLayoutHelper), a close
 * button and the legal line. A sign-in closes the sheet with RESULT_OK; each close is reported with
 * what closed it and the sheet's "login_from".
 */
class SignInFragment : Fragment(), ForceSignInView {

    class SignInCloseEvent : JsonAsyncEvent() {
        override fun getEventName() = "login_close"
    }

    /**
     * This is set only in onCreateView, so reportClose must not be called before the view has been
     * created.
     */
    private lateinit var paramHelper: EventParamHelper
    private var horizontalPlatformLayout: LinearLayout? = null
    private var orText: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.topbuzz_signin_fragment, container, false)
        paramHelper = EventParamHelper(arguments, savedInstanceState, SignInFragment::class.java.name)
        horizontalPlatformLayout = view.findViewById(R.id.login_platform_horizontal)
        orText = view.findViewById(R.id.text_or)
        // The close button reports "Close" and then closes the sheet, whether or not the user
        // signed in.
        view.requireViewById<View>(R.id.sign_in_close).setOnClickListener {
            reportClose("Close")
            closeSignIn()
        }
        val activity = requireActivity()
        val helper = PlatformLayoutHelper(activity, paramHelper, this)
        // The provider buttons are 48 dp squares with 8 dp between them; the column below uses the
        // same 8 dp gap at full width.
        helper.addHorizontalPlatforms(horizontalPlatformLayout!!, ViewUtils.dp2px(activity, 8).toInt(), ViewUtils.dp2px(activity, 48).toInt())
        helper.addVerticalPlatforms(view.requireViewById(R.id.login_platform_vertical), ViewUtils.dp2px(activity, 8).toInt(), true)
        LegalTextHelper.bindLegalText(activity, view.requireViewById<TextView>(R.id.legal_text))
        return view
    }

    fun reportClose(clickBy: String) {
        val event = SignInCloseEvent()
        event.parseParams(paramHelper)
        event.addParams(mapOf("click_by" to clickBy))
        EventTracker.sendEvent(event)
    }

    /** After a sign-in the sheet closes as done. */
    override fun closeSignIn() {
        // Once the fragment is detached there is no activity to finish, so nothing happens.
        val activity = activity ?: return
        // RESULT_OK is set only when signed in; a close without a sign-in finishes with the
        // activity's result left as it was.
        if (com.ss.android.application.app.core.SpipeData.instance().isLogin) {
            activity.setResult(Activity.RESULT_OK)
        }
        activity.finish()
    }

    /**
     * This is true while the fragment is attached and not being removed, so a sign-in that
     * finishes after the sheet has started leaving does not close it again.
     */
    override fun isLoginOptionsVisible(): Boolean = isAdded && !isRemoving

    override fun hideDividers() {
        ViewUtils.setVisibility(horizontalPlatformLayout, View.GONE)
        ViewUtils.setVisibility(orText, View.GONE)
    }
}
