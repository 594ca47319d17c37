/*
 * Shows an authorization page that binds the current account to another platform's account,
 * described by a JSON payload, and reports the outcome to the hosting BuzzAuthActivity. onCreate
 * parses the payload into mBindInfo, and onViewCreated fills the views and registers for auth
 * results. The current login state decides which views are visible and which connectAction label
 * goes out with the stat event. Binding first runs loginWithCallback, then
 * OpenPlatformApi.requestBind, whose callback finishes the activity with a success flag, an error
 * code and a tip.
 */
package com.ss.android.openplatform.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.spipe.LoginActionListener
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.model.callback.AccountActionListener
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.openplatform.OpenPlatformApi
import com.ss.android.openplatform.event.ConnectStatEvent
import com.ss.android.openplatform.event.LoginStateEvent
import com.ss.android.openplatform.model.BindInfo
import com.ss.android.openplatform.model.BindInfoResult
import com.ss.android.uilib.base.CircularImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.dialog.CommonAlertDialog
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuzzAuthFragment : BuzzAbsFragment(), AuthResultListener {

    companion object

    /**
     * Assigned only by parseBindInfo when the payload parses with non-null data; otherwise it
     * stays uninitialized, and onViewCreated checks for that.
     */
    private lateinit var mBindInfo: BindInfo

    /**
     * Label sent in ConnectStatEvent when bind is pressed: "connect" after the LOGIN layout,
     * "login_to_connect" after LOGOUT, and "switch_connect" once checkTiktokSync finds a logged-in
     * user.
     */
    private var connectAction = "connect"

    /**
     * Last state passed to updateLoginViews; onAuthResult compares against it so an unchanged
     * state does not rebuild the layout.
     */
    private var loginState = LoginState.NOT_INIT

    enum class LoginState {
        LOGOUT,
        LOGIN,
        NOT_INIT,
    }

    override fun fillEventParams(helper: EventParamHelper) {

    }

    /**
     * Removes this fragment from the SpipeData auth listeners and passes loginListener to the
     * LoginActionListener service's onUserUpdated.
     */
    override fun onDestroy() {
        super.onDestroy()
        SpipeData.instance().removeAuthResultListener(this)
        ServiceFactory.getService(LoginActionListener::class.java).onUserUpdated(loginListener)
    }

    private val loginListener = object : AccountActionListener {
        override fun onLoginSuccess() {
            // The callback can arrive after the fragment is detached, when activity is no longer
            // usable.
            if (!isAdded) {
                return
            }
            (activity as? AppCompatActivity)?.let {
                checkTiktokSync(it)
            }
        }

        override fun onLoginError(errorCode: Int, errorMessage: String?) {
        }
    }

    private fun bindAccount() {
        (activity as? AppCompatActivity)?.let { act ->
            EventDispatcher.sendEvent(ConnectStatEvent(connectAction))

            ServiceFactory.getService(AccountService::class.java)
                .loginWithCallback(act, "tiktok_sync") {
                    // Uses token, userId, sessionId and platform from mBindInfo; if the activity
                    // is not a BuzzAuthActivity when the coroutine runs, the result is dropped.
                    OpenPlatformApi.requestBind(
                            act,
                            mBindInfo.token,
                            mBindInfo.userId,
                            mBindInfo.sessionId,
                            mBindInfo.platform
                    ) { isSuccess, errorCode, errorTip ->
                        // Deliver the result on the thread pool's dispatcher
                        CoroutineScope(ThreadPools.dispatcher()).launch {
                            (activity as? BuzzAuthActivity)?.finishWithResult(isSuccess, errorCode, errorTip)
                        }
                    }
                }
        }
    }

    /**
     * When logged in this calls onLoginCancelled on the LoginActionListener service; when logged
     * out it goes through the login check instead.
     */
    private fun switchAccount() {
        (activity as? AppCompatActivity)?.let { act ->
            if (SpipeData.instance().isLoggedIn) {
                ServiceFactory.getService(LoginActionListener::class.java).onLoginCancelled()
            } else {
                checkTiktokSync(act)
            }

        }
    }

    private fun showSwitchAccountDialog() {
        // Without a fragment manager the dialog is not shown and nothing happens.
        val fm = fragmentManager ?: return
        CommonAlertDialog()
            .setContent(getString(R.string.buzz_switch_account_alert))
            .setConfirmText(getString(R.string.confirm))
            .setOnConfirm { switchAccount() }
            .show(fm, "account_alert")
    }

    /**
     * Requires mBindInfo to be initialized; fills in the other app's avatar and nickname, wires
     * the back and bind buttons, and picks the first layout from SpipeData's login flag.
     */
    private fun setupViews() {
        val otherAvator = requireView().findViewById<SSImageView>(R.id.other_app_icon)!!
        otherAvator.loader().placeholder(R.drawable.ic_user_avatar_default).load(mBindInfo.avatarUrl)

        val otherName = requireView().findViewById<SSTextView>(R.id.other_app_name)!!
        otherName.text = mBindInfo.nickname

        // Back reports failure with code 10003 and an empty tip.
        requireView().findViewById<SSImageView>(R.id.btn_back)!!.setOnClickListener {
            (activity as? BuzzAuthActivity)?.finishWithResult(false, 10003, "")
        }

        requireView().findViewById<Button>(R.id.btn_bind)!!.setOnClickListener {
            bindAccount()
        }

        if (SpipeData.instance().isLoggedIn) {
            updateLoginViews(LoginState.LOGIN)
        } else {
            updateLoginViews(LoginState.LOGOUT)
        }
    }

    /**
     * After loginWithCallback completes, a logged-in user only changes connectAction; the layout
     * is not redrawn here. A logged-out user gets the LOGOUT layout.
     */
    private fun checkTiktokSync(activity: AppCompatActivity) {
        ServiceFactory.getService(AccountService::class.java)
            .loginWithCallback(activity, "tiktok_sync") {
                if (SpipeData.instance().isLoggedIn) {
                    connectAction = "switch_connect"
                } else {
                    updateLoginViews(LoginState.LOGOUT)
                }
            }
    }

    /**
     * Reads "data" from the saved state first, falling back to the arguments' "data" with an empty
     * default.
     */
    private fun parseBindInfo(savedInstanceState: Bundle?) {
        val json = savedInstanceState?.getString("data") ?: arguments?.getString("data", "")

        try {
            // A payload such as "{}" parses without error but leaves data null, so it also reaches
            // the 10004 finish at the end of the method.
            val bindInfoResult = GsonProvider.get().fromJson<BindInfoResult>(json, object : TypeToken<BindInfoResult>() {}.type)
            bindInfoResult?.data?.let {
                mBindInfo = it
                // Returns early so the trailing 10004 finish only runs when the result or its data
                // is null.
                return
            }
        } catch (e: Exception) {
            (activity as? BuzzAuthActivity)?.finishWithResult(false, 10004, "bind info is invalid")
            return
        }
        (activity as? BuzzAuthActivity)?.finishWithResult(false, 10004, "bind info is invalid")
    }

    private fun updateLoginViews(state: LoginState) {
        // Without this guard, requireView would throw once the view is gone.
        if (!isViewAlive) {
            return
        }
        // The state is recorded before the branch, so NOT_INIT is stored even though it changes no
        // views.
        this.loginState = state

        when (state) {
            // Shows the signed-in user row, our app icon and the user's avatar and nickname from
            // SpipeData, and lets the switch-account text open the confirmation dialog.
            LoginState.LOGIN -> {
                requireView().findViewById<SSImageView>(R.id.user_avatar)!!.visibility = View.VISIBLE
                requireView().findViewById<SSTextView>(R.id.user_name)!!.visibility = View.VISIBLE
                requireView().findViewById<SSTextView>(R.id.switch_account)!!.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.divider_line)!!.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.margin_view)!!.visibility = View.GONE
                requireView().findViewById<SSTextView>(R.id.auth_title)!!.text = getString(R.string.buzz_auth_title_login)
                requireView().findViewById<CircularImageView>(R.id.app_icon)!!.setImageResource(R.drawable.ic_app_icon)


                requireView().findViewById<SSImageView>(R.id.user_avatar)!!.loader().placeholder(R.drawable.ic_user_avatar_default).load(SpipeData.instance().avatarUrl)
                requireView().findViewById<SSTextView>(R.id.user_name)!!.text = SpipeData.instance().nickname
                val tip = requireView().findViewById<TextView>(R.id.tv_hint_title)!!
                // Both branches format the hint with mBindInfo.nickname, so this method must not
                // run before parseBindInfo succeeds.
                tip.text = String.format(getString(R.string.buzz_bind_title), mBindInfo.nickname)

                requireView().findViewById<Button>(R.id.btn_bind)!!.text = getString(R.string.buzz_auth_bind)

                requireView().findViewById<SSTextView>(R.id.switch_account)!!.setOnClickListener {
                    showSwitchAccountDialog()
                }
                // Resets any "switch_connect" label; LoginStateEvent carries 1 for logged in and 0
                // for logged out.
                connectAction = "connect"
                EventDispatcher.sendEvent(LoginStateEvent(1))
            }

            // Hides the user row, shows the spacer, uses the default avatar as the app icon, and
            // changes the button to login-and-bind.
            LoginState.LOGOUT -> {
                requireView().findViewById<SSImageView>(R.id.user_avatar)!!.visibility = View.GONE
                requireView().findViewById<SSTextView>(R.id.user_name)!!.visibility = View.GONE
                requireView().findViewById<SSTextView>(R.id.switch_account)!!.visibility = View.GONE
                requireView().findViewById<View>(R.id.divider_line)!!.visibility = View.GONE
                requireView().findViewById<View>(R.id.margin_view)!!.visibility = View.VISIBLE
                requireView().findViewById<SSTextView>(R.id.auth_title)!!.text = getString(R.string.buzz_auth_title_logout)
                requireView().findViewById<CircularImageView>(R.id.app_icon)!!.setImageResource(R.drawable.ic_user_avatar_default)

                val tip = requireView().findViewById<TextView>(R.id.tv_hint_title)!!
                tip.text = String.format(getString(R.string.buzz_bind_title), mBindInfo.nickname)

                requireView().findViewById<Button>(R.id.btn_bind)!!.text = getString(R.string.buzz_auth_login_and_bind)
                connectAction = "login_to_connect"
                EventDispatcher.sendEvent(LoginStateEvent(0))
            }

            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Invalid bind info has already finished the page with 10004: there is nothing to show.
        if (!::mBindInfo.isInitialized) {
            return
        }
        setupViews()
        // Registered only after setupViews, because onAuthResult reads and changes these views.
        SpipeData.instance().addAuthResultListener(this)

        // Hands loginListener to the LoginActionListener service's onLoginSuccess.
        ServiceFactory.getService(LoginActionListener::class.java).onLoginSuccess(loginListener)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buzz_auth, container, false)
    }

    /**
     * Parsing happens before the view exists, so onViewCreated can skip setup when the payload was
     * invalid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseBindInfo(savedInstanceState)
    }

    /**
     * Decides by SpipeData.isLoggedIn rather than the success flag. For example, when logged in
     * while the state is LOGOUT, the LOGIN layout is built with SpipeData's nickname, and then a
     * non-empty loginInfo email replaces that name.
     */
    override fun onAuthResult(success: Boolean, errorCode: Int, loginInfo: LoginInfo?) {
        if (SpipeData.instance().isLoggedIn) {
            if (loginState != LoginState.LOGIN) {
                updateLoginViews(LoginState.LOGIN)
            }
            // takeIf is needed because updateLoginViews returns silently when the view is gone,
            // and requireView below would otherwise throw.
            loginInfo?.takeIf { isViewAlive }?.let {
                if (!TextUtils.isEmpty(it.avatarUrl)) {
                    requireView().findViewById<SSImageView>(R.id.user_avatar)!!.loader().placeholder(R.drawable.ic_user_avatar_default).load(it.avatarUrl)
                }
                if (!TextUtils.isEmpty(it.email)) {
                    requireView().findViewById<SSTextView>(R.id.user_name)!!.text = it.email
                }

            }
        } else {
            if (loginState != LoginState.LOGOUT) {
                updateLoginViews(LoginState.LOGOUT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
