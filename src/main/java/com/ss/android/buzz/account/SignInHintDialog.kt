/*
 * Shows a login dialog that hosts a LoginSceneView and serves as the view side of a
 * LoginPresenter, forwarding each presenter update to that scene view. attachPresenter or
 * setPresenter has to run before the dialog is created, because onCreate wires the presenter into
 * the view, and dismiss calls stop on it. A shared companion slot tracks the current instance, and
 * showing a different one dismisses it first. While visible, the dialog pins the host's
 * orientation and reports itself as a shown layer, undoing both on dismiss.
 */
package com.ss.android.buzz.account

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.ss.com.uilanguage.UiLanguageManager
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.info.CallOfLayerInfo
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.application.social.view.v1.LoginSceneView
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.login.register.BuzzLoginPresenter
import com.ss.android.buzz.login.register.RegisterContract.LoginPresenter
import com.ss.android.buzz.login.register.RegisterPresenterView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.uilib.dialog.BaseDialog
import com.ss.android.uilib.dialog.LoadingDialogFragment
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SignInHintDialog(context: Context, val eventParamHelper: EventParamHelper,
                       private val source: String?,
                       private val themeResId: Int,
                       private val layoutStyle: String,
                       private val title: String?,
                       private val subtitle: String?
): BaseDialog(context, themeResId),
        DialogInterface.OnDismissListener, CallOfLayerInfo, AuthResultListener,
        RegisterPresenterView {

    /**
     * Shows or hides the loading fragment only when the value actually changes. The fragment is
     * created once, lazily, and is shown through the host FragmentActivity's manager, so nothing
     * appears if the host is not a FragmentActivity.
     */
    private inner class LoadingVisibilityDelegate(initialValue: Boolean): ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if(oldValue != newValue) {
                if(newValue) {
                    if(loadingFragment == null) {
                        loadingFragment = LoadingDialogFragment.newInstance()
                    }
                    loadingFragment?.let {
                        (activity as? FragmentActivity)?.supportFragmentManager?.let {
                            manager -> it.show(manager)
                        }
                    }
                } else {
                    loadingFragment?.dismissAllowingStateLoss()
                }
            }
        }
    }

    private val showLoadingDelegate = LoadingVisibilityDelegate(false)

    /**
     * Starts false, so the first setShowLoading(true) counts as a change and shows the fragment.
     */
    private var loading by showLoadingDelegate

    /**
     * Assigned by attachPresenter or setPresenter; onCreate and dismiss read it, so one of those
     * must run first.
     */
    private lateinit var presenter: LoginPresenter

    private var view: LoginSceneView? = null
    private var loadingFragment: LoadingDialogFragment? = null
    /**
     * The orientation the host had when show() ran; null means there is nothing to restore.
     */
    private var savedOrientation: Int? = null

    var dismissAction: (() -> Unit)? = null

    /**
     * Walks the baseContext links from the dialog context until it finds an Activity, giving null
     * if the chain has none.
     */
    private val activity: Activity?
        // The dialog's context wraps the activity in its theme.
        get() = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as? Activity

    fun isViewBusy(): Boolean {
        // A null scene view counts as not busy.
        return view?.backFromOtp() ?: false
    }

    override fun getCtx(): Context {
        return context
    }

    override fun onBackPressed() {
        // Back is swallowed instead of closing the dialog whenever isViewBusy() is true.
        if(!isViewBusy()) {
            super.onBackPressed()
        }

    }

    override fun dismiss() {
        ALog2.info("BuzzLoginPresenter", "$this BuzzSignInHintDialog.dismiss()")
        // Clears the shared slot before closing; super.dismiss() leads to onDismiss, which runs
        // dismissAction.
        current = null
        super.dismiss()
        ImmersionBar.destroy(activity as? FragmentActivity, this)
        presenter.stop()
        // Restore the orientation saved in show()
        savedOrientation?.let {
            activity?.requestedOrientation = it
            savedOrientation = null
        }
        loadingFragment = null
        // Pairs with onLayerShow in show().
        ApplicationHolder.onLayerDismiss()
    }

    override fun show() {
        ALog2.info("BuzzLoginPresenter", "$this -> BuzzSignInHintDialog.show() isShowing ${this.isShowing}")
        // Any other current instance is dismissed first; this one then registers as current and as
        // a shown layer before the window appears.
        if(this != current) {
            dismissCurrent()
        }

        current = this
        ApplicationHolder.onLayerShow(dialogName)

        ALog2.info("BuzzLoginPresenter", "$this -> BuzzSignInHintDialog.show() did show")
        super.show()

        // Runs only after super.show(); if no Activity is found, nothing is saved or changed.
        activity?.let {
            savedOrientation = it.requestedOrientation
            // Keep the host in portrait while the dialog is visible
            activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            // PORTRAIT is requested first and then replaced by NOSENSOR; dismiss later restores
            // savedOrientation.
            activity?.requestedOrientation = SCREEN_ORIENTATION_NOSENSOR
        }

    }

    private var hintEnabled = true
    fun setHintEnabled(enabled: Boolean) {
        this.hintEnabled = enabled
    }

    init {
        // Applies the UI locale to the context before onCreate builds the scene view.
        UiLanguageManager.applyLocale(context)
    }

    /**
     * These presenter callbacks forward to the scene view and do nothing until onCreate has
     * created it; null strings are passed on as empty strings.
     */
    override fun refresh() {
        view?.refresh()
    }

    override fun setCaptcha(s: String?) {
        view?.setCaptcha(s ?: "")
    }

    override fun setActionEnabled(enabled: Boolean) {
        view?.setActionEnabled(enabled)
    }

    override fun setInputEnabled(enabled: Boolean) {
        view?.setInputEnabled(enabled)
    }

    override fun updateProgress(current: Int, total: Int) {
        view?.updateProgress(current, total)
    }

    override fun setErrorMsg(resId: Int) {
        view?.setErrorMsg(resId)
    }

    override fun reset() {
        view?.reset()
    }

    override fun setPresenter(presenter: Any?) {
        // Fails at runtime if the argument is null or is not a LoginPresenter.
        this.presenter = presenter as LoginPresenter
    }

    override fun onAuthResult(success: Boolean, errorCode: Int, result: LoginInfo?) {
    }

    /**
     * Registered on itself in onCreate, so each dismissal runs dismissAction if one is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissAction?.invoke()
    }

    override fun setErrorMsg(message: String?) {
        view?.setErrorMsg(message ?: "")
    }

    override fun setPhoneNum(phoneNum: String) {
        view?.setPhoneNum(phoneNum)
    }

    override fun setErrorCode(errorCode: Int) {
        // Only this code shows a long toast; any other error code is ignored here.
        if(errorCode == 1206) {
            ToastUtils.show(context.getString(R.string.jl), Toast.LENGTH_LONG)
        }
    }

    override fun setShowLoading(showLoading: Boolean) {
        this.loading = showLoading
    }

    companion object {
        /**
         * Shared by all instances: set in show(), and cleared by dismiss() of any instance.
         */
        private var current: SignInHintDialog? = null

        fun getCurrent() = current

        fun dismissCurrent() {
            current?.dismiss()
        }
    }

    val dialogName: String
        get() = "SignInDialog"

    override fun getTargetName(): String = dialogName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setOnDismissListener(this)
        ALog2.info("BuzzLoginPresenter", "$this -> BuzzSignInHintDialog.onCreate()")
        window?.attributes?.windowAnimations = R.style.gl
        // The status bar colour is set only for the half_screen style and on API 21 or later,
        // where Window.statusBarColor exists.
        if(layoutStyle == "half_screen" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.statusBarColor = ContextCompat.getColor(context, R.color.x9);
        }
        view = LoginSceneView(context, layoutStyle, title, subtitle)
        view?.setDismissListener {
            this.dismiss()
        }
        // Sign-up loading is turned on only when source is exactly "me".
        view?.setSignUpLoading(source == "me")
        view?.statisticsReporter = eventParamHelper
        view?.presenter = presenter
        setContentView(view?.containerView!!)
        window?.setBackgroundDrawable(ColorDrawable(0))
        val params = window?.attributes
        // MATCH_PARENT on both axes, together with the transparent background, makes the dialog
        // window cover the whole screen.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // The presenter is initialised and started before the view binds to it.
        presenter.init()
        presenter.start()
        view?.bindPresenter(presenter)

        ImmersionBar.with(activity as? FragmentActivity, this)
                ?.statusBarColor(R.color.d9)
                ?.init()
    }

    /**
     * Creates and configures the presenter only when activity is non-null; otherwise it returns
     * this unchanged and the presenter stays unset. Example: s = null gives the source
     * "quick_setup".
     */
    fun attachPresenter(activity: FragmentActivity?, helper: EventParamHelper?, s: String?): SignInHintDialog{
        activity?.let {
            // Hints are turned off for the "tiktok_sync" source or when enableTtLogin is false; a
            // null setting value leaves them on.
            if(("tiktok_sync" == s) || (BuzzSettings.enableTtLogin.value == false)) {
                hintEnabled = false
            }
            presenter = BuzzLoginPresenter.create(activity)
            presenter.setEventParamHelper(eventParamHelper)
            presenter.setExtraParams(LinkedHashMap<String, Any>())
            presenter.setSource(s ?: "quick_setup")
            // Registers this dialog as the presenter's view, so the presenter's calls come back
            // through the overrides above.
            presenter.attachView(this)
            presenter.setLayoutStyle(layoutStyle)
        }
        return this
    }
}
