/*
 * Restyles the OTP-entry screen of the reward login flow from a config keyed by login style, and
 * connects the alternate sign-in row to a LoginPresenter. Construction first stores loginStyle in
 * the shared reward login state. It then looks up that style in each config map and applies
 * colors, texts, a send-button shadow outline and an underlined feedback link. bindRegisterState
 * hands the presenter to the embedded RedPackageOthersSignView, and setSendCodeText installs the
 * same outline again before changing the button label.
 */
package com.ss.android.application.social.view.redpackage

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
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
import com.ss.android.application.social.view.BaseEnterOTPView
import com.ss.android.buzz.login.register.LoginPresenter
import com.ss.android.buzz.uggather.reward.RewardLoginProvider
import com.ss.android.iconfont.IconFontTextView
import id.co.quavinia.R

/**
 * loginStyle defaults to "default" and is the key for every config map lookup below. A style with
 * no entries leaves the layout's own colors and texts untouched.
 */
class RedPackageEnterOtpView(context: Context, loginStyle: String = "default", attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseEnterOTPView(context, attrs, defStyleAttr) {

    init {
        //初始化红包验证码登陆文案和UI
        ServiceFactory.getService(RewardLoginProvider::class.java).getRewardLoginState().setLoginStyle(loginStyle)
        //1.字体颜色
        val rewardLoginConfig = ServiceFactory.getService(RewardLoginProvider::class.java).getRewardLoginConfig()
        val rewardConfigColor = rewardLoginConfig.rewardTitleColr

        // A color is applied only when its map exists and holds a non-empty string for loginStyle.
        // That string must be one Color.parseColor accepts, such as "#FF3B30", or construction
        // throws IllegalArgumentException.
        if (rewardConfigColor != null
            && !TextUtils.isEmpty(rewardConfigColor?.get(loginStyle))) {
            //标题颜色
            requireViewById<TextView>(R.id.enter_otp).setTextColor(Color.parseColor(rewardConfigColor!!.get(loginStyle)))
        }
        //字颜色
        val rewardSubTitleColor = rewardLoginConfig.rewardSubTitleColor
        if (rewardSubTitleColor != null
            && !TextUtils.isEmpty(rewardSubTitleColor?.get(loginStyle))) {
            requireViewById<IconFontTextView>(R.id.enter_otp_hint).setTextColor(Color.parseColor(rewardSubTitleColor!!.get(loginStyle)))
        }
        // 按钮背景色
        val rewardBtnBgColor = rewardLoginConfig.rewardBtnBgColor
        if (rewardBtnBgColor != null &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) &&
            !TextUtils.isEmpty(rewardBtnBgColor?.get(loginStyle))) {
            // The fill color changes only when the button background is a GradientDrawable; any
            // other drawable type is left as it is.
            val backBackground: Drawable? = requireViewById<Button>(R.id.send_btn).getBackground()
            (backBackground as? GradientDrawable)?.setColor(Color.parseColor(rewardBtnBgColor?.get(loginStyle)))
        }
        // 按钮字体
        val rewardBtnTextColor = rewardLoginConfig.rewardBtnTextColor
        if (rewardBtnTextColor != null
            && !TextUtils.isEmpty(rewardBtnTextColor?.get(loginStyle))) {
            requireViewById<Button>(R.id.send_btn).setTextColor(Color.parseColor(rewardBtnTextColor!!.get(loginStyle)))
        }

        //文案，描述，红包领取区按钮文案
        val rewardOtpPageConfig = rewardLoginConfig.rewardOtpPageConfig

        // Text fallback: if there is a page config entry for the style but rewardOtpTitle is
        // empty, the title shows the string resource. If there is no entry at all, the layout's
        // text stays.
        if (rewardOtpPageConfig?.get(loginStyle) != null) {
            //title
            if (TextUtils.isEmpty(rewardOtpPageConfig!!.get(loginStyle)!!.rewardOtpTitle)) {
                requireViewById<TextView>(R.id.enter_otp).setText(resources.getString(R.string.fe))
            } else {
                requireViewById<TextView>(R.id.enter_otp).setText(rewardOtpPageConfig!!.get(loginStyle)!!.rewardOtpTitle)
            }
        }

        //描述
        val rewardOtpPageConfig1 = rewardLoginConfig.rewardOtpPageConfig
        // The hint follows the same rule: an entry with an empty subtitle falls back to the
        // resource string, and no entry keeps the layout text.
        if (rewardOtpPageConfig1?.get(loginStyle) != null) {
            if (TextUtils.isEmpty(rewardOtpPageConfig1!!.get(loginStyle)!!.rewardOtpSubTitle)) {
                requireViewById<IconFontTextView>(R.id.enter_otp_hint).setText(resources.getString(R.string.fb))
            } else {
                requireViewById<IconFontTextView>(R.id.enter_otp_hint).setText(rewardOtpPageConfig1!!.get(loginStyle)!!.rewardOtpSubTitle)
            }
        }

        val rewardOtpPageConfig2 = rewardLoginConfig.rewardOtpPageConfig
        // The send button label follows the same rule, using rewardOtpBtnText.
        if (rewardOtpPageConfig2?.get(loginStyle) != null) {
            if (TextUtils.isEmpty(rewardOtpPageConfig2!!.get(loginStyle)!!.rewardOtpBtnText)) {
                //点击按钮
                requireViewById<Button>(R.id.send_btn).setText(resources.getString(R.string.fr))
            } else {
                requireViewById<Button>(R.id.send_btn).setText(rewardOtpPageConfig2!!.get(loginStyle)!!.rewardOtpBtnText)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val buttonShadow = requireViewById<Button>(R.id.send_btn)
            buttonShadow.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline is larger than the view and shifted down. For a 300x120 px
                    // button it spans (-4,4) to (304,132), so the shadow extends 4 px past each
                    // side and 12 px below the bottom, with corners rounded by 38 dp converted to
                    // pixels.
                    outline.setRoundRect(
                        -4,
                        4,
                        view.width + 4,
                        view.height + 12,
                        DimensionUtils.dp2px(context, 38f).toFloat()
                    )
                    // Outline alpha 0.2 keeps the cast shadow faint.
                    outline.setAlpha(0.2f)
                }
            })
        }
        //feedback有下划线
        val feedback = requireViewById<TextView>(R.id.feedback_text)
        val paint = feedback.getPaint()
        // OR-ing the flag keeps the paint flags already set and only adds underlining.
        paint.setFlags(paint.getFlags() or Paint.UNDERLINE_TEXT_FLAG)

    }

    /**
     * Wires the Facebook and Google buttons of the embedded sign-in row to this presenter.
     */
    override fun bindRegisterState(presenter: LoginPresenter) {
        val otherSignView = requireViewById<RedPackageOthersSignView>(R.id.layout_other_sign)
        otherSignView.bindPresenter(presenter)
    }

    /**
     * Installs a new outline provider with the same geometry as the constructor's, then replaces
     * the label. Below Lollipop only the label changes, and a null text leaves the button with an
     * empty label.
     */
    override fun setSendCodeText(text: String?) {
        //重设按钮阴影
        val buttonShadowSendCode = requireViewById<Button>(R.id.send_btn)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            buttonShadowSendCode.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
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
        requireViewById<Button>(R.id.send_btn).setText(text)
    }

    /**
     * Layout id this view reports to BaseEnterOTPView.
     */
    override val resourceId: Int
        get() = R.layout.fx

    companion object
}
