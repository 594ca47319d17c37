/*
 * Runs a login panel by swapping five form views inside one FrameLayout, using androidx.transition
 * Scenes and slide or fade transitions. The presenter calls back in through the
 * RegisterPresenterView overrides, and the views' listeners call out to the presenter. The sign-up
 * button leads either to a phone-verification coroutine (verifyPhone, then verifySmsCode, then
 * loginWithAccount) or to the SMS code path that ends on the OTP scene. Any failed phone
 * verification falls back to the SMS code path. currentScene is shared state that every scene
 * change updates, and several methods act only when a given scene is showing. The presenter must
 * be assigned before any listener fires.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentActivity
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.Visibility
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.UserAgreementDialog
import com.ss.android.application.social.account.IAgeGateService
import com.ss.android.application.social.view.BaseEnterOTPView
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.application.social.view.redpackage.RedPackageEnterOtpView
import com.ss.android.application.social.view.redpackage.RedPackageSignUpView
import com.ss.android.application.social.view.scrollable.ScrollableSignUpView
import com.ss.android.buzz.login.gsma.GSMAResp as GsmaResp
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginModel
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginView
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.buzz.login.sendcode.SendCodeCallback
import com.ss.android.buzz.uggather.reward.RewardLoginProvider
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.dismissActivityLoading
import com.ss.android.uilib.base.showActivityLoading
import com.ss.android.uilib.base.uiCoroutineContext
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements the view side of RegisterContract. The presenter drives the code button, errors and
 * scene switches through the overrides, and the host uses the public methods for back presses,
 * dismissal and progress.
 */
class LoginSceneView(private val context: Context, private val style: String, private val guideTitle: String?, private val description: String?) : RegisterContract.RegisterPresenterView {

    lateinit var statisticsReporter: EventParamHelper
    /**
     * Every listener and both login paths read this property, so reading it before assignment
     * throws. bindPresenter only hands a presenter to the child views and does not set it.
     */
    override lateinit var presenter: RegisterContract.LoginPresenter
    /**
     * The FrameLayout that is the scene root for all five scenes. It is created once in
     * createContainer and can only be replaced from inside this class.
     */
    lateinit var containerView: ViewGroup
        private set
    /**
     * Called by dismiss; when null, dismissing does nothing.
     */
    private var dismissListener: (() -> Unit)? = null
    private lateinit var sceneOneKey: Scene
    private lateinit var sceneHalfScreen: Scene
    private lateinit var sceneScrollable: Scene
    private lateinit var sceneSignUp: Scene
    private lateinit var sceneEnterOtp: Scene
    /**
     * The scene most recently entered. Each scene change sets it right after TransitionManager.go,
     * and hideLoading, dismiss, backFromOtp, setErrorCode and setPhoneNum compare against it.
     */
    private lateinit var currentScene: Scene
    /**
     * Three of these five fields (scrollable to sign-up, one-key to sign-up, sign-up to OTP) are
     * given the same sceneTransition instance in setupScenes.
     */
    private lateinit var transitionScrollableToSignUp: TransitionSet
    private lateinit var transitionOneKeyToSignUp: TransitionSet
    private lateinit var transitionHalfScreenToSignUp: TransitionSet
    private lateinit var transitionSignUpToOtp: TransitionSet
    private lateinit var transitionOtpToSignUp: TransitionSet
    private var layoutStyle: String = style
    private var initialized = true

    private val oneKeyLoginView = OneKeyLoginView(context)
    private val halfScreenView = BuzzSignUpViewHalfScreen(context)

    private val scrollableView = ScrollableSignUpView(context)
    private val signUpView: BaseSignUpView
    private val enterOtpView: BaseEnterOTPView
    /**
     * The incoming view slides in from the end edge while the outgoing one slides out to the start
     * edge, both accelerating.
     */
    private val sceneTransition: TransitionSet = TransitionSet().apply {
        addTransition(Slide(Gravity.END).apply { mode = Visibility.MODE_IN }.setInterpolator(AccelerateInterpolator()))
        addTransition(Slide(Gravity.START).apply { mode = Visibility.MODE_OUT }.setInterpolator(AccelerateInterpolator()))
    }

    override fun getCtx(): Context {
        return context;
    }

    /**
     * Toggles inputs on the OTP, sign-up, half-screen and scrollable forms. The one-key view is
     * not touched.
     */
    override fun setViewsEnabled(enable: Boolean) {
        enterOtpView.setInputsEnabled(enable)
        signUpView.setInputsEnabled(enable)
        halfScreenView.setInputsEnabled(enable)
        scrollableView.setInputsEnabled(enable)
    }

    /**
     * Also passed straight to signUpView, so the sign-up form can call it without going through
     * dismiss().
     */
    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
        signUpView.setOnDismissListener(listener)
    }

    override fun clearOtpInput() {
        enterOtpView.clearOtpInput()
    }

    /**
     * Properties run first in declaration order, so the views and sceneTransition exist here. The
     * container must be built before setupScenes, because every Scene is rooted in it. Any style
     * that does not resolve to default or half_screen gets the RedPackage views. For example,
     * "half_screen" with no background file resolves to "default" and still gets the Buzz views.
     */
    init {
        signUpView = when (resolveLayoutStyle(layoutStyle)) {
            STYLE_DEFAULT, STYLE_HALF_SCREEN -> BuzzSignUpView(context)
            else -> RedPackageSignUpView(context, layoutStyle)
        }
        enterOtpView = when (resolveLayoutStyle(layoutStyle)) {
            STYLE_DEFAULT, STYLE_HALF_SCREEN -> BuzzEnterOTPView(context)
            else -> RedPackageEnterOtpView(context, layoutStyle)
        }

        createContainer()
        setupScenes()
        setupOneKeyListeners()
        setupSignUpListeners()
        setupOtpListeners()
    }

    /**
     * Checks the raw style, not the resolved one: half_screen starts with no background, and the
     * sign-up scene's enter action adds it later.
     */
    private fun createContainer() {
        containerView = FrameLayout(context).also { container ->
            if (style != STYLE_HALF_SCREEN) {
                container.setBackgroundResource(R.drawable.bg_login_container)
            }
        }
    }

    /**
     * True for "default", and also for any style whose background file is missing, because
     * resolveLayoutStyle falls back to default.
     */
    private fun isDefaultStyle(): Boolean {
        return STYLE_DEFAULT == resolveLayoutStyle(layoutStyle)
    }

    /**
     * The presenter chooses between direct phone verification and sending an SMS code.
     */
    private fun onNextClicked() {
        if (presenter.isPhoneLoginEnabled()) {
            loginWithPhone()
        } else {
            sendVerificationCode()
        }
    }

    /**
     *  Show in-activity loading dialog
     */
    private fun showLoading() {
        (context as? ContextWrapper)?.baseContext?.let { baseContext ->
            if (baseContext is FragmentActivity) {
                showActivityLoading(baseContext)
            }
        }
    }

    /**
     * Uses the same lookup as showLoading, so it closes the same activity loading.
     */
    private fun dismissLoading() {
        (context as? ContextWrapper)?.baseContext?.let { baseContext ->
            if (baseContext is FragmentActivity) {
                dismissActivityLoading(baseContext)
            }
        }
    }

    /**
     * Hides the one-key login loading while that scene is shown
     */
    override fun hideLoading() {
        if (currentScene == sceneOneKey) {
            oneKeyLoginView.hideLoading()
        }
    }

    /**
     * Differs from OneKeyLoginModel.isOneKeyLoginAvailable(). It only decides whether setupScenes
     * prefills the last phone number on the sign-up form.
     */
    private fun isOneKeyLoginAvailable(): Boolean {
        return !SpipeData.instance().isLoggedIn
                && OneKeyLoginModel.platform.value == "phone"
    }

    private fun setupOtpListeners() {
        // endTransitions stops any transition still running on the container before starting the
        // reverse slide.
        enterOtpView.setOnBackClickListener { autoPopup ->
            TransitionManager.endTransitions(containerView)
            TransitionManager.go(sceneSignUp, transitionOtpToSignUp)
            currentScene = sceneSignUp
            // The sign-up inputs take input again; with autoPopup the form also takes focus.
            signUpView.setInputsEnabled(true)
            halfScreenView.setInputsEnabled(true)
            if (autoPopup) {
                signUpView.requestFocus()
            }
            // A pending SMS code is dropped on the way back, and the send button offers a retry
            // instead of the countdown.
            if (presenter.getPendingSmsCode() != null) {
                presenter.setPendingSmsCode(null)
                setSendCodeState(CODE_STATE_RETRY)
            }
        }

        enterOtpView.setOnInputLastDigitListener {
            // The phone comes from the sign-up form; the completion callback hides the OTP view.
            presenter.submitOtp(signUpView.getPhoneNum(), enterOtpView.otpCode, false) {
                enterOtpView.visibility = View.GONE
            }
        }

        enterOtpView.setResendClickListener {
            // Resends to the number the presenter kept, not the form's current text. When none is
            // kept, nothing is sent.
            presenter.getPhoneNum().also { phoneNum ->
                if (phoneNum != null) {
                    presenter.sendCode(phoneNum, 24)
                }
            }
        }

        enterOtpView.setOnFeedbackClickListener { presenter.onFeedbackClicked() }

        enterOtpView.setOnSendVoiceCodeListener {
            presenter.getPhoneNum().also { phoneNum ->
                if (phoneNum != null) {
                    presenter.sendVoiceCode(phoneNum, 24)
                }
            }
        }
    }

    /**
     * Switching account moves to the sign-up scene without prefilling the last phone.
     */
    private fun setupOneKeyListeners() {
        oneKeyLoginView.setOnCloseClickListener { dismiss() }
        oneKeyLoginView.setOnSwitchAccountClickListener {
            presenter.onSwitchAccountClicked()
            switchToSignUp(false)
        }
        oneKeyLoginView.setOnLoginClickListener { presenter.onLoginClicked() }
    }

    /**
     * The half-screen view plays its hide animation before the listener runs; every other scene
     * calls the listener at once.
     */
    override fun dismiss() {
        if (currentScene == sceneHalfScreen) {
            halfScreenView.hideWithCallback {
                dismissListener?.invoke()
            }
        } else {
            dismissListener?.invoke()
        }
    }

    /**
     * Every branch ends in dismissLoading, reached through startPhoneLogin, handleGsmaResult or
     * onGsmaLoginFailed. For example, if the pending login is (X, "k") and the form shows X,
     * startPhoneLogin("k") runs with no network call.
     */
    private fun loginWithPhone() {
        showLoading()
        // Reuse the sms code key kept for this phone number
        if (presenter.getPendingLogin()?.first == signUpView.getPhoneNum().toNum()
            && !TextUtils.isEmpty(presenter.getPendingLogin()?.second)
        ) {
            startPhoneLogin(presenter.getPendingLogin()?.second)
        } else {
            CoroutineScope(uiCoroutineContext(context)).launch {
                val result = presenter.verifyPhone(signUpView.getPhoneNum())
                if (result.success) {
                    // A failed result with error code 1011 that still carries an smsCodeKey
                    // continues with that key. Any other failure falls back to sending a code.
                    handleGsmaResult(result, false)
                } else if (result.errorCode == 1011
                    && !TextUtils.isEmpty(result.gsmaLoginResponse?.smsCodeKey)) {
                    // gsma login flow is aborted (with a SmsCode returned instead of gsma token)
                    startPhoneLogin(result.gsmaLoginResponse?.smsCodeKey)
                } else {
                    onGsmaLoginFailed(result)
                }
            }
        }
    }

    /**
     * If the presenter already holds this phone number, the code was requested earlier, so the OTP
     * scene opens straight away, or a toast shows when offline. Otherwise the scene changes only
     * after sendCode reports success.
     */
    private fun sendVerificationCode() {
        val nextAction = {
            showOtpScene()
        }
        if (presenter.getPhoneNum() == signUpView.getPhoneNum()) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context.getString(R.string.network_not_available), Toast.LENGTH_LONG)
            } else {
                nextAction()
            }
        } else {
            presenter.sendCode(signUpView.getPhoneNum(),
                24,
                object : SendCodeCallback {
                    override fun onSuccess() {
                        nextAction()
                    }

                    override fun onStart() {
                    }

                    override fun onError(delayTime: Int) {
                    }

                })
        }
    }

    /**
     * All four forms, the OTP one included, have their inputs disabled here. The back paths
     * re-enable only the sign-up and half-screen forms.
     */
    private fun showOtpScene() {
        TransitionManager.endTransitions(containerView)
        TransitionManager.go(sceneEnterOtp, transitionSignUpToOtp)
        currentScene = sceneEnterOtp
        enterOtpView.resetOtpState()
        val phoneNum = presenter.getPhoneNum()
        if (phoneNum != null) {
            setViewsEnabled(false)
            enterOtpView.setPhoneNum(phoneNum)
            enterOtpView.requestInputFocus()
        }
    }

    private fun setupSignUpListeners() {
        // Title and description are applied only when not null or empty, so the views keep their
        // own defaults otherwise.
        guideTitle.takeUnless { TextUtils.isEmpty(it) }?.let {
            halfScreenView.setGuideTitle(it)
        }
        halfScreenView.setOnSignUpWithPhoneClickListener {
            TransitionManager.endTransitions(containerView)
            TransitionManager.go(sceneSignUp, transitionHalfScreenToSignUp)
            currentScene = sceneSignUp
        }
        halfScreenView.setOnFeedbackClickListener { presenter.onFeedbackClicked() }
        halfScreenView.setOnDismissListener { dismiss() }

        scrollableView.setOnPlatformClickListener { platform ->
            val cbAgree = scrollableView.requireViewById<CheckBox>(R.id.check_account_login_hint)
            if (!cbAgree.isChecked) {
                val activity = AppData.inst().currentActivity
                (activity as? FragmentActivity)?.let {
                    UserAgreementDialog().apply {
                        setCallback(object : UserAgreementDialog.ConfirmCallback {
                            override fun onConfirm() {
                                val cbAgree =
                                    scrollableView.requireViewById<CheckBox>(R.id.check_account_login_hint)
                                cbAgree.isChecked = true
                                switchToPhoneFlow(platform)
                            }
                        })
                    }.apply {
                        isCancelable = false
                    }.show(it.supportFragmentManager, "login")
                }
            } else {
                switchToPhoneFlow(platform)
            }
        }
        scrollableView.setOnFeedbackClickListener { presenter.onFeedbackClicked() }
        scrollableView.setOnDismissListener { dismiss() }

        // Gets the raw layoutStyle, not the resolved one.
        signUpView.setLayoutStyle(this.layoutStyle)
        guideTitle.takeUnless { TextUtils.isEmpty(it) }?.let {
            signUpView.setGuideTitle(it)
        }
        description.takeUnless { TextUtils.isEmpty(it) }?.let {
            signUpView.setDescription(it)
        }
        signUpView.setPhoneInputTextClickListener {
            presenter.onPhoneInputClicked()
        }
        signUpView.setOnSignUpClickListener {
            // The click is reported to the presenter before the login flow starts.
            presenter.onSignUpClicked()
            onNextClicked()
        }
        signUpView.setOnFeedbackClickListener { presenter.onFeedbackClicked() }
    }

    /**
     * For the host's back press: returns true when the OTP scene was showing and has been left.
     * Unlike the OTP back listener, it neither clears a pending SMS code nor focuses the form.
     */
    fun backFromOtp(): Boolean {
        if (currentScene == sceneEnterOtp) {
            TransitionManager.endTransitions(containerView)
            TransitionManager.go(sceneSignUp, transitionOtpToSignUp)
            currentScene = sceneSignUp
            signUpView.setInputsEnabled(true)
            halfScreenView.setInputsEnabled(true)
            return true
        }
        return false
    }

    private fun setupScenes() {
        sceneScrollable = Scene(containerView, scrollableView)
        sceneOneKey = Scene(containerView, oneKeyLoginView)
        sceneHalfScreen = Scene(containerView, halfScreenView)
        sceneSignUp = Scene(containerView, signUpView)
        sceneEnterOtp = Scene(containerView, enterOtpView)
        // Runs each time the sign-up scene is entered. Its 500 ms delay matches the half-screen
        // transition, so a container that started without a background gets one after that
        // transition finishes.
        sceneSignUp.setEnterAction {
            containerView.postDelayed({
                containerView.setBackgroundResource(R.drawable.bg_login_container)
            }, 500)
        }
        transitionScrollableToSignUp = sceneTransition
        transitionOneKeyToSignUp = sceneTransition
        transitionHalfScreenToSignUp = TransitionSet().apply {
            // Ordering 0 is TransitionSet.ORDERING_TOGETHER and Fade(1) is Fade.IN, so bounds,
            // transform and fade-in all run at once over 500 ms.
            setOrdering(0)
            addTransition(androidx.transition.ChangeBounds())
            addTransition(androidx.transition.ChangeTransform())
            addTransition(androidx.transition.Fade(1))
            setDuration(500)
        }
        transitionSignUpToOtp = sceneTransition
        // The mirror of sceneTransition: the sign-up form slides back in from the start edge as
        // the OTP view leaves toward the end edge.
        transitionOtpToSignUp = TransitionSet().apply {
            addTransition(Slide(Gravity.START).apply { mode = Visibility.MODE_IN }.setInterpolator(AccelerateInterpolator()))
            addTransition(Slide(Gravity.END).apply { mode = Visibility.MODE_OUT }.setInterpolator(AccelerateInterpolator()))
        }
        // Priority order: the raw half_screen style, then one-key login if the model allows it,
        // then the default style's scrollable list, and otherwise the sign-up form. For example,
        // "default" with one-key available opens the one-key scene.
        currentScene = when {
            layoutStyle == STYLE_HALF_SCREEN -> {
                sceneHalfScreen.enter()

                // The show animation starts 300 ms after the scene is entered.
                halfScreenView.postDelayed({
                    halfScreenView.playShowAnimation()
                }, 300)
                sceneHalfScreen
            }
            // 优先一键登录
            OneKeyLoginModel.isOneKeyLoginAvailable() -> {
                sceneOneKey.enter()
                // The model's flag is set just before the one-key view is first drawn.
                oneKeyLoginView.doOnPreDraw {
                    OneKeyLoginModel.hasClosedOneKeyLogin.setValue(true)
                }
                sceneOneKey
            }
            isDefaultStyle() -> {
                sceneScrollable.enter()
                sceneScrollable
            }
            else -> {
                sceneSignUp.enter()
                if (isOneKeyLoginAvailable()) {
                    val lastPhone = OneKeyLoginModel.lastLoginPhoneNum.value
                    signUpView.setPhoneNumber(lastPhone, false)
                }
                sceneSignUp
            }
        }
    }

    /**
     * Maps a state code to the send button's text and enabled flag. WAIT puts times into the
     * countdown text. CLEANUP only enables the voice-code option and leaves the text unchanged.
     * Unknown codes change nothing.
     */
    override fun setSendCodeState(state: Int, times: Int) {
        when (state) {
            CODE_STATE_INITIAL -> {
                context.getString(R.string.buzz_account_login_send_code_btn).also { setSendCodeText(it) }
                setSendCodeEnabled(true)
            }
            CODE_STATE_WAIT -> {
                context.getString(R.string.buzz_account_resend_countdown, times).also { setSendCodeText(it) }
                setSendCodeEnabled(false)
            }
            CODE_STATE_RETRY -> {
                context.getString(R.string.buzz_account_resend_btn).also { setSendCodeText(it) }
                setSendCodeEnabled(true)
            }
            CODE_STATE_CLEANUP -> {
                enterOtpView.setVoiceCodeEnabled(true)
            }
            CODE_STATE_VOICE_CODE -> {
                context.getString(R.string.buzz_ugc_word_confirm).also { setSendCodeText(it) }
                setSendCodeEnabled(true)
            }
        }
    }

    private fun setSendCodeEnabled(enabled: Boolean) {
        enterOtpView.setEnableSendCode(enabled)
    }

    override fun setShowLoading(isShow: Boolean) {

    }

    override fun setCaptcha(captcha: String) {
        enterOtpView.setCaptcha(captcha)
    }

    override fun setErrorMsg(msgRes: Int) {
        enterOtpView.setErrorMsg(msgRes)
    }

    override fun setErrorMsg(errorMsg: String) {
        enterOtpView.setErrorMsg(errorMsg)
    }

    /**
     * Hands the presenter to the three child forms only.
     */
    fun bindPresenter(p: RegisterContract.LoginPresenter) {
        halfScreenView.bindPresenter(p)
        signUpView.bindPresenter(p)
        enterOtpView.bindRegisterState(p)
    }

    /**
     * Each call asks RewardLoginProvider for the style's background path and checks the file on
     * disk. For example, "xyz" with an existing file stays "xyz", while an empty path or a missing
     * file gives "default".
     */
    private fun resolveLayoutStyle(styleName: String): String {
        val path = ServiceFactory.get(RewardLoginProvider::class.java).rewardLoginState.getLoginBgPath(styleName)
        return if (TextUtils.isEmpty(path) || !File(path).exists()) {
            STYLE_DEFAULT
        } else {
            styleName
        }
    }

    /**
     * Like loginWithPhone's coroutine, but success is passed on with fromSmsCode set to true.
     */
    private fun verifySmsCode(smsCode: String?) {
        showLoading()
        CoroutineScope(uiCoroutineContext(context)).launch {
            val result = presenter.verifySmsCode(smsCode)
            if (result.success) {
                handleGsmaResult(result, true)
            } else {
                onGsmaLoginFailed(result)
            }
        }
    }

    override fun setErrorCode(errorCode: Int) {
        // Only these codes show the code-error toast, and only while the OTP scene is current
        // (checked by identity). Every other code is ignored.
        when (errorCode) {
            -15, -14, 1206 -> if (currentScene === sceneEnterOtp) {
                ToastUtils.show(context.getString(R.string.buzz_account_code_error_tip), Toast.LENGTH_LONG)
            }

            else -> {
                // Do nothing
            }
        }
    }

    override fun setPhoneNum(phoneNum: String) {
        // Ignored unless the sign-up form is showing.
        if (currentScene == sceneSignUp) {
            signUpView.setPhoneNumber(phoneNum)
        }
    }

    /**
     * Only "phone" changes the scene. "email" and every other platform ID are handed to the
     * presenter.
     */
    private fun switchToPhoneFlow(platformID: String) {
        when (platformID) {
            "phone" -> {
                TransitionManager.endTransitions(containerView)
                TransitionManager.go(sceneSignUp, transitionScrollableToSignUp)
                currentScene = sceneSignUp
                presenter.onPhoneSelected()
            }
            "email" -> {
                presenter.onEmailSelected()
            }
            else -> {
                presenter.loginWithPlatform(platformID)
            }
        }
    }

    /**
     * Loading is closed first because the age-gate dialog may appear. Dismissing that dialog
     * stores the (phone, key) pair, so the next loginWithPhone reuses it without verifying again.
     * Confirming it records the birthday and then verifies the key.
     */
    private fun startPhoneLogin(smsCode: String?) {
        dismissLoading()
        val ageGateImplement =
            ServiceFactory.getServiceOrNull(IAgeGateService::class.java)
        if (ageGateImplement?.isAgeGateEnabled() == true) {
            ServiceFactory.getServiceOrNull(IAgeGateService::class.java)
                ?.also { dialogHandler ->
                    val eventHelper = EventParamHelper(
                        null,
                        IAgeGateService::class.java.name)
                    eventHelper.put("login_from", presenter.getLoginFrom())
                    eventHelper.put("login_type", "phone")
                    dialogHandler.show(eventHelper, onDismissCallback = {
                        if (smsCode != null) {
                            presenter.setPendingLogin(Pair(signUpView.getPhoneNum().toNum(), smsCode))
                        }
                    }, onConfirmCallback = {
                        presenter.setBirthday(it)
                        verifySmsCode(smsCode)
                    }, layoutStyle = resolveLayoutStyle(layoutStyle))
                }
        } else {
            verifySmsCode(smsCode)
        }
    }

    /**
     * The scrollable form is updated only in the default style, the only style that shows it.
     */
    fun setSignUpEnabled(enable: Boolean) {
        signUpView.setSignUpEnabled(enable)
        if (isDefaultStyle()) {
            scrollableView.setSignUpEnabled(enable)
        }
    }

    /**
     * A success with no entity is still treated as a failure.
     */
    private fun handleGsmaResult(gsmaResp: GsmaResp, fromSmsCode: Boolean) {
        val entity = gsmaResp.entity
        if (entity != null) {
            dismissLoading()
            presenter.loginWithAccount(entity, fromSmsCode)
        } else {
            onGsmaLoginFailed(gsmaResp)
        }
    }

    /**
     * Falls back to the SMS code path, which either requests a code or opens the OTP scene.
     */
    private fun onGsmaLoginFailed(gsmaResp: GsmaResp) {
        // Do fallback actions
        dismissLoading()
        sendVerificationCode()
        if (GlobalState.isDebug) {
            ToastUtils.show("GSMA login failed: ${gsmaResp.gsmaLoginResponse?.errorMessage}", Toast.LENGTH_LONG)
        }
    }

    /**
     * The one-key switch-account listener calls this with false. Only true prefills the last phone
     * used.
     */
    override fun switchToSignUp(isFromOneKeyLogin: Boolean) {
        TransitionManager.endTransitions(containerView)
        TransitionManager.go(sceneSignUp, transitionOneKeyToSignUp)
        currentScene = sceneSignUp
        if (isFromOneKeyLogin) {
            val lastPhone = OneKeyLoginModel.lastLoginPhoneNum.value
            signUpView.setPhoneNumber(lastPhone)
        }
    }

    /**
     * The presenter's request ended: the forms take input again and the one-key spinner stops.
     */
    fun refresh() {
        hideLoading()
        setViewsEnabled(true)
    }

    fun setInputEnabled(enabled: Boolean) {
        setViewsEnabled(enabled)
    }

    fun setActionEnabled(enabled: Boolean) {
        setSignUpEnabled(enabled)
    }

    /**
     * The resend countdown: the send button waits until current reaches total.
     */
    fun updateProgress(current: Int, total: Int) {
        if (current < total) {
            setSendCodeState(CODE_STATE_WAIT, total - current)
        } else {
            setSendCodeState(CODE_STATE_RETRY)
        }
    }

    /**
     * Returns both the send button and the OTP form to their starting state.
     */
    fun reset() {
        setSendCodeState(CODE_STATE_INITIAL)
        enterOtpView.resetOtpState()
    }

    /**
     * The sign-up button shows a spinner while its code is requested (from the me tab).
     */
    fun setSignUpLoading(loading: Boolean) {
        signUpView.setSignUpLoading(loading)
    }

    private fun setSendCodeText(text: String) {
        enterOtpView.setSendCodeText(text)
    }

    /**
     * The state codes are passed to setSendCodeState. The style names are compared with both the
     * raw and the resolved layoutStyle.
     */
    companion object {
        const val CODE_STATE_INITIAL = 0
        const val CODE_STATE_WAIT = 1
        const val CODE_STATE_RETRY = 2
        const val CODE_STATE_CLEANUP = 3
        const val CODE_STATE_VOICE_CODE = 4

        const val STYLE_DEFAULT = "default"
        const val STYLE_HALF_SCREEN = "half_screen"
    }
}
