/*
 * Drives an email-and-password form. The listeners on both fields and on their clear icons turn
 * each edit, focus change or clear into an EmailLoginModel snapshot. They set that snapshot on the
 * activity-shared view model's inputState LiveData. The observer on that LiveData enables or
 * disables the sign button and shows or hides the error text, backgrounds and toast. Subclasses
 * supply initViews and can override onViewReady, and onViewCreated calls the setup steps in a
 * fixed order.
 */
package com.ss.android.application.social.account.business.view.email

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.widget.CustomToast
import com.ss.android.utils.system.SystemUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.px.*
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Base fragment for the email forms; subclasses provide initViews and read the form through email,
 * password and viewModel.
 */
abstract class EmailAbsFragment : BuzzAbsFragment() {

    /**
     * Scoped to the host activity, so every fragment in that activity sees the same
     * EmailInputViewModel and inputState.
     */
    private val viewModelLazy by activityViewModels<EmailInputViewModel>()
    val viewModel: EmailInputViewModel get() = viewModelLazy

    /**
     * Resolved on first use through requireActivity(), so it must not be read before the fragment
     * is attached; the safe cast leaves it null if the service is not an InputMethodManager.
     */
    private val _inputMethodManager by lazy {
        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    private val inputMethodManager: InputMethodManager? get() = _inputMethodManager

    /**
     * Application context from the AppSettings service, read once on first access.
     */
    val ctx: Context by lazy {
        ServiceFactory.getService(AppSettings::class.java).getApplication()
    }

    /** The other name of ctx. */
    val appContext: Context get() = ctx

    /**
     * Listeners are wired before the observer is registered, and both error labels start hidden so
     * nothing shows until inputState reports a problem.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        err_sign_up_email_ad.setVisibility(View.GONE)
        err_email_sign_up_pwd.setVisibility(View.GONE)
        initViews()
        observeEmailState()
        onViewReady()
    }

    /**
     * Hides the soft keyboard whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewReady() {
    }

    val email: String
        get() = email_sign_up_edit_text?.text.toString()

    /**
     * Trimmed, unlike email, so leading or trailing spaces never reach the model as part of the
     * password.
     */
    val password: String
        get() = email_sign_up_pwd_edit_text?.text.toString().trim()

    abstract fun initViews()

    fun setEmail(email: String) {
        email_sign_up_edit_text.setText(email)
    }

    fun setPassword(password: String) {
        email_sign_up_pwd_edit_text.setText(password)
    }

    /**
     * Does nothing unless isViewValid() returns true; the progress bar takes the place of the sign
     * text on the button.
     */
    fun showLoading() {
        if (isViewValid()) {
            login_button_progress_bar.setVisibility(View.VISIBLE)
            login_button_progress_bar.startProgress()
            sign_text.setVisibility(View.GONE)
        }
    }

    fun hideLoading() {
        if (isViewValid()) {
            login_button_progress_bar.stopProgress()
            login_button_progress_bar.setVisibility(View.GONE)
            sign_text.setVisibility(View.VISIBLE)
        }
    }

    // 清除错误提示

    private fun clearEmailError() {
        err_sign_up_email_ad.setVisibility(View.GONE)
        ic_clear_sign_up_email_pwd.setVisibility(View.INVISIBLE)
        email_sign_up_edit_text.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.oi))
    }

    private fun clearPasswordError() {
        err_email_sign_up_pwd.setVisibility(View.GONE)
        ic_clear_sign_up_email_ad.setVisibility(View.INVISIBLE)
        email_sign_up_pwd_edit_text.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.oi))
    }

    /**
     * Asks the view model whether the email is valid: if not, it shows the sy message with the x8
     * background; otherwise it clears the email error.
     */
    private fun refreshEmailError() {
        if (!viewModel.isEmailValid()) {
            err_sign_up_email_ad.setVisibility(View.VISIBLE)
            err_sign_up_email_ad.setText(getString(R.string.sy))
            email_sign_up_edit_text.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.x8))
        } else {
            clearEmailError()
        }
    }

    // 输入状态校验

    fun initPasswordField() {
        // Public entry point for moving focus to the password field and raising the keyboard.
        focusAndShowKeyboard(email_sign_up_pwd_edit_text)
    }

    private fun observeEmailState() {
        viewModel.inputState.observe(viewLifecycleOwner, Observer {
            // A null value from the LiveData is ignored.
            val state = it ?: return@Observer
            // The button is enabled only when resultCode is not 2 and viewModel.isValid() is true;
            // for example, code 4 with a valid form enables it, while code 2 always disables it.
            if (state.resultCode == 2 || !viewModel.isValid()) {
                sign_btn.setEnabled(false)
                sign_btn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.xa))
            } else {
                sign_btn.setEnabled(true)
                sign_btn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.xb))
            }
            // 根据状态码刷新错误提示
            when(state.resultCode) {
                // Code 0 re-runs the email check, so an invalid email shows its error.
                0 -> {
                    refreshEmailError()
                }
                // Code 1 clears both fields' errors.
                1 -> {
                    clearEmailError()
                    clearPasswordError()
                }
                // Code 2 carries a server or login error in errorCode and errorMsg.
                2 -> {
                    showError(state)
                }
                // Code 3 comes from email edits and focus. An error already on screen is
                // rechecked, so it goes away as soon as the email becomes valid. While no error is
                // showing, typing never raises a new one.
                3 -> {
                    if (err_sign_up_email_ad.getVisibility() != View.VISIBLE) {
                        clearEmailError()
                    } else {
                        refreshEmailError()
                    }
                }
                // Code 4 comes from password edits, focus and clearing, and only clears the
                // password error.
                4 -> {
                    clearPasswordError()
                }
            }
        })
    }

    // 显示和输出错误

    private fun showError(state: EmailLoginModel) {
        // Routes the error by its code: ACC goes to the email field, PWD to the password field,
        // ETC to a long toast. Each falls back to the sy string when errorMsg is null, and a null
        // code changes nothing.
        when (state.errorCode) {
            null -> {
                // No-op
            }
            EmailErrorCode.ACC -> {
                err_sign_up_email_ad.setVisibility(View.VISIBLE)
                err_sign_up_email_ad.setText(state.errorMsg ?: getString(R.string.sy))
                email_sign_up_edit_text.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.x8))
            }
            EmailErrorCode.PWD -> {
                err_email_sign_up_pwd.setVisibility(View.VISIBLE)
                err_email_sign_up_pwd.setText(state.errorMsg ?: getString(R.string.sy))
                email_sign_up_pwd_edit_text.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.x8))
            }
            EmailErrorCode.ETC -> {
                CustomToast.makeText(
                    requireContext(),
                    state.errorMsg ?: getString(R.string.sy),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    // 隐藏键盘

    private fun hideKeyboard() {
        // Uses sign_up_btn's window token, which works for any view in the same window.
        inputMethodManager?.hideSoftInputFromWindow(sign_up_btn.windowToken, 0)
    }

    private fun focusAndShowKeyboard(et: EditText?) {
        et ?: return

        et?.requestFocus()
        // Asks for focus first, then waits 200 ms before requesting the soft keyboard for that
        // field.
        et?.postDelayed(Runnable {
            inputMethodManager?.showSoftInput(et, 0)
        }, 200)
    }

    private fun setupListeners() {
        ic_clear_sign_up_email_ad.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                // Clearing the text also fires the email TextWatcher, which posts its own code-3
                // model; this then posts one more with the emptied email.
                setEmail("")
                viewModel.inputState.setValue(
                    EmailLoginModel(
                        emailAddress = email,
                        password = password,
                        resultCode = 3
                    )
                )
            }
        })

        ic_clear_sign_up_email_pwd.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                setPassword("")
                viewModel.inputState.setValue(
                    EmailLoginModel(
                        emailAddress = email,
                        password = password,
                        resultCode = 4
                    )
                )
            }
        })

        // Losing focus posts a model without a resultCode and hides the clear icon. Gaining focus
        // posts code 3 and shows the icon only when the field has text.
        email_sign_up_edit_text.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                ic_clear_sign_up_email_ad.visibility = View.INVISIBLE
                viewModel.inputState.setValue(EmailLoginModel(email, password))
            } else {
                ic_clear_sign_up_email_ad.visibility =
                    if (email.isEmpty()) View.INVISIBLE else View.VISIBLE
                viewModel.inputState.setValue(
                    EmailLoginModel(
                        email,
                        password,
                        resultCode = 3
                    )
                )
            }
        }

        // Renders each password character as a mask character chosen by MaskedCharSequence.
        email_sign_up_pwd_edit_text.transformationMethod = PasswordMaskTransformation()
        email_sign_up_pwd_edit_text.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                ic_clear_sign_up_email_pwd.visibility = View.INVISIBLE
                viewModel.inputState.setValue(EmailLoginModel(email, password))
            } else {
                viewModel.inputState.setValue(
                    EmailLoginModel(
                        email,
                        password,
                        resultCode = 4
                    )
                )
                ic_clear_sign_up_email_pwd.visibility =
                    if (password.isEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }
        // Every finished edit of the email posts code 3 and shows the clear icon only for
        // non-empty text.
        email_sign_up_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.inputState.setValue(
                    EmailLoginModel(
                        email, password, resultCode = 3
                    )
                )
                ic_clear_sign_up_email_ad.visibility =
                    if (email.isEmpty()) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No-op
            }
        })

        email_sign_up_pwd_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Every finished edit of the password posts code 4, reading password after
                // trimming.
                viewModel.inputState.setValue(
                    EmailLoginModel(
                        email,
                        password,
                        resultCode = 4
                    )
                )
                ic_clear_sign_up_email_pwd.visibility =
                    if (password.isEmpty()) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No-op
            }
        })
    }


    override fun fillEventParams(helper: EventParamHelper) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates layout px, whose views the synthetic properties above refer to.
        return inflater.inflate(R.layout.px, container, false)
    }

    fun launchCoroutine(action: suspend () -> Unit) = doWhenActivated(action)

    /**
     * Launches in lifecycleScope, which the lifecycle cancels when the fragment is destroyed;
     * launchCoroutine is the same call under another name.
     */
    fun doWhenActivated(action: suspend () -> Unit) {
        lifecycleScope.launch {
            // Skips the action if the scope was cancelled before the coroutine body started.
            if (!isActive) {
                return@launch
            }
            action()
        }
    }

    /**
     * Wraps the platform password transformation so the mask character follows
     * SystemUtils.prefersSmallBullet().
     */
    class PasswordMaskTransformation : PasswordTransformationMethod() {

        override fun getTransformation(source: CharSequence, view: View?): CharSequence {
            return MaskedCharSequence(super.getTransformation(source, view))
        }

        /**
         * Exposes a masked view of the wrapped sequence: length comes from the wrapped text, and
         * every index returns maskChar. For example, a three-character password renders as three
         * bullets; subSequence is taken from the wrapped sequence.
         */
        class MaskedCharSequence(private val seq: CharSequence) :
            CharSequence {

            val maskChar: Char
                get() = if (SystemUtils.prefersSmallBullet()) '•' else '●'

            override fun get(index: Int) = maskCharAt(index)

            /**
             * Open hook that subclasses can override to pick the mask character per position; by
             * default every index uses maskChar.
             */
            open fun maskCharAt(index: Int) = maskChar

            override val length get() = rawLength()

            open fun rawLength() = seq.length

            override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
                return seq.subSequence(startIndex, endIndex)
            }
        }
    }
}
