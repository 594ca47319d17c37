/*
 * Inflates the one-key login card and fills its avatar and name from the values saved in
 * OneKeyLoginModel. The switch-account entry is hidden unless SwitchAccountConfig explicitly
 * reports it enabled. Callers attach close, login and switch-account actions through the setters.
 * A login tap runs the action and then puts the login button into a disabled loading state, which
 * lasts until the caller invokes hideLoading.
 */
package com.ss.android.buzz.login.onekeylogin

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.switchaccount.SwitchAccountConfig
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class OneKeyLoginView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The profile is chosen once, at construction, so later model changes are not shown until a
     * new view is created.
     */
    init {
        inflate(context, R.layout.ui, this)

        // After a login of type 6 the platform profile is shown instead of the user profile
        if (!OneKeyLoginModel.shouldShowOneKeyLogin()
            && OneKeyLoginModel.lastLoginType.value == 6
            && !TextUtils.isEmpty(OneKeyLoginModel.platformAvatarUrl.value)) {
            // The views and the avatar icon chain are reached through safe calls, so a layout
            // lacking these ids skips loading instead of throwing.
            findViewById<AvatarView>(R.id.login_avatar)
                ?.getAvatarIcon()
                ?.placeholder(R.drawable.avatar_placeholder)
                ?.circleCrop()
                ?.load(OneKeyLoginModel.platformAvatarUrl.value)
            findViewById<SSTextView>(R.id.login_user_name)?.text = OneKeyLoginModel.platformName.value
        } else {
            findViewById<AvatarView>(R.id.login_avatar)
                ?.getAvatarIcon()
                ?.placeholder(R.drawable.avatar_placeholder)
                ?.circleCrop()
                ?.load(OneKeyLoginModel.userAvatarUrl.value)
            findViewById<SSTextView>(R.id.login_user_name)?.text = OneKeyLoginModel.userName.value
        }

        // A missing config service or setting counts as disabled, because only an explicit true
        // passes the != true test.
        if (ServiceFactory.getServiceOrNull(SwitchAccountConfig::class.java)?.getSwitchSetting()?.isEnabled != true) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE; requireViewById
            // throws if the id is absent, unlike the findViewById calls elsewhere in this view.
            requireViewById<TextView>(R.id.switch_another_account).visibility = View.INVISIBLE
        }
    }

    /**
     * Clearing the label leaves room for the progress indicator, and disabling the button stops
     * further taps while loading.
     */
    private fun showLoading() {
        findViewById<TextView>(R.id.account_login_in)?.isEnabled = false
        findViewById<TextView>(R.id.account_login_in)?.text = ""
        findViewById<CircularProgressView>(R.id.loading_view)?.visibility = View.VISIBLE
    }

    /**
     * Restores the enabled button with its label from R.string.login_button_text and removes the
     * spinner from the layout with GONE.
     */
    fun hideLoading() {
        findViewById<TextView>(R.id.account_login_in)?.isEnabled = true
        findViewById<TextView>(R.id.account_login_in)?.text = context.getString(R.string.login_button_text)
        findViewById<CircularProgressView>(R.id.loading_view)?.visibility = View.GONE
    }

    fun setOnCloseClickListener(action: () -> Unit) {
        findViewById<SSImageView>(R.id.back_btn)?.setOnDebounceClickListener {
            action.invoke()
        }
    }

    /**
     * The action runs before showLoading, so the loading state is applied after anything the
     * action does synchronously, including a direct hideLoading call.
     */
    fun setOnLoginClickListener(action: () -> Unit) {
        findViewById<TextView>(R.id.account_login_in)?.setOnDebounceClickListener {
            action.invoke()
            this.showLoading()
        }
    }

    fun setOnSwitchAccountClickListener(action: () -> Unit) {
        findViewById<TextView>(R.id.switch_another_account)?.setOnDebounceClickListener {
            action.invoke()
        }
    }
}
