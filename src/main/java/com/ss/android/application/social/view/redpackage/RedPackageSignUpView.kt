/*
 * Restyles the phone sign-up screen of the reward login flow from the same style-keyed reward
 * login config, and dims the sign-in button until the phone number passes validation. Construction
 * stores loginStyle in the shared reward login state. It then applies the title color, button
 * colors, title and button texts from rewardSignPageConfig, and a shadow outline on the sign-in
 * button. bindRegisterState connects the embedded RedPackageOthersSignView to the presenter.
 */
package com.ss.android.application.social.view.redpackage

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.TextView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.image.DimensionUtils
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.buzz.account.RegexUtils
import com.ss.android.buzz.login.phone.PhoneNumberValidator
import com.ss.android.buzz.login.register.LoginPresenter
import com.ss.android.buzz.uggather.reward.RewardLoginProvider
import id.co.quavinia.R

/**
 * loginStyle defaults to "default" and is the key for every config lookup. Missing entries leave
 * the layout's colors and texts in place.
 */
class RedPackageSignUpView(context: Context, loginStyle: String = "default", attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseSignUpView(context, attrs, defStyleAttr) {
    override fun bindRegisterState(presenter: LoginPresenter) {
        val otherSignView = requireViewById<RedPackageOthersSignView>(R.id.layout_other_sign)
        otherSignView.bindPresenter(presenter)
    }

    /**
     * Only the alpha changes here; the button is not disabled. Both the inherited pattern check
     * and the validator for mCountryCode must pass. For example, a number that matches the pattern
     * but is rejected for the country still shows at 0.4.
     */
    override fun updateSignInButton(phone: String) {
        if (RegexUtils.matches2(phone, pattern) && PhoneNumberValidator.isValidNumber(mCountryCode, phone)) {
            requireViewById<Button>(R.id.account_login_sign_in_button).setAlpha(1f)
        } else {
            requireViewById<Button>(R.id.account_login_sign_in_button).setAlpha(0.4f)
        }
    }

    init {

        //初始化红包登陆样式
        ServiceFactory.getService(RewardLoginProvider::class.java).getRewardLoginState().setLoginStyle(loginStyle)
        //1.字体颜色
        val rewardLoginConfig = ServiceFactory.getService(RewardLoginProvider::class.java).getRewardLoginConfig()
        val rewardConfigColor = rewardLoginConfig.rewardTitleColr

        // A color is applied only for a non-empty string under loginStyle, and Color.parseColor
        // must accept that string or construction throws IllegalArgumentException.
        if (rewardConfigColor != null
            && !TextUtils.isEmpty(rewardConfigColor?.get(loginStyle))) {
            //标题颜色
            requireViewById<TextView>(R.id.sign_up_text).setTextColor(Color.parseColor(rewardConfigColor!!.get(loginStyle)))
        }

        // 按钮背景色
        val rewardBtnBgColor = rewardLoginConfig.rewardBtnBgColor
        if (rewardBtnBgColor != null &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) &&
            !TextUtils.isEmpty(rewardBtnBgColor?.get(loginStyle))) {
            // Only a GradientDrawable background gets the new fill; any other drawable is left
            // unchanged.
            val backBackground: Drawable? = requireViewById<Button>(R.id.account_login_sign_in_button).getBackground()
            (backBackground as? GradientDrawable)?.setColor(Color.parseColor(rewardBtnBgColor?.get(loginStyle)))
        }
        // 按钮字体
        val rewardBtnTextColor = rewardLoginConfig.rewardBtnTextColor
        if (rewardBtnTextColor != null
            && !TextUtils.isEmpty(rewardBtnTextColor?.get(loginStyle))) {
            requireViewById<Button>(R.id.account_login_sign_in_button).setTextColor(Color.parseColor(rewardBtnTextColor!!.get(loginStyle)))
        }

        //文案，描述，红包领取区按钮文案
        val rewardOtpPageConfig = rewardLoginConfig.rewardSignPageConfig

        // If there is a sign page entry but rewardSignUpTitle is empty, the title falls back to
        // the string resource. If there is no entry, the layout text stays.
        if (rewardOtpPageConfig?.get(loginStyle) != null) {
            //title
            if (TextUtils.isEmpty(rewardOtpPageConfig!!.get(loginStyle)!!.rewardSignUpTitle)) {
                requireViewById<TextView>(R.id.sign_up_text).setText(resources.getString(R.string.fi))
            } else {
                requireViewById<TextView>(R.id.sign_up_text).setText(rewardOtpPageConfig!!.get(loginStyle)!!.rewardSignUpTitle)
            }
        }
        val rewardOtpPageConfig2 = rewardLoginConfig.rewardSignPageConfig
        if (rewardOtpPageConfig2?.get(loginStyle) != null) {
            // The button label follows the same fallback, using rewardSignUpBtnText.
            if (TextUtils.isEmpty(rewardOtpPageConfig2!!.get(loginStyle)!!.rewardSignUpBtnText)) {
                //点击按钮
                requireViewById<Button>(R.id.account_login_sign_in_button).setText(resources.getString(R.string.o_))
            } else {
                requireViewById<Button>(R.id.account_login_sign_in_button).setText(rewardOtpPageConfig2!!.get(loginStyle)!!.rewardSignUpBtnText)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val buttonShadow = requireViewById<Button>(R.id.account_login_sign_in_button)
            buttonShadow.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The geometry matches the OTP view. For a 300x120 px button the outline spans
                    // (-4,4) to (304,132), giving a faint (alpha 0.2) shadow 4 px wider on each
                    // side and 12 px lower, with 38 dp corners.
                    outline.setRoundRect(
                        -4,
                        4,
                        view.width + 4,
                        view.height + 12,
                        DimensionUtils.dp2px(context, 38f).toFloat()
                    )
                    outline.setAlpha(0.2f)
                }
            })
        }

    }

    /**
     * Layout id this view reports to BaseSignUpView.
     */
    override fun getResourceId(): Int {
        return R.layout.lo
    }

}
