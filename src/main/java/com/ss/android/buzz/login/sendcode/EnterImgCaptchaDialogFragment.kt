/*
 * Shows an image captcha in a full-height dialog, reads the user's answer and passes it, with the
 * phone number and captcha type, to a CaptchaPresenterImpl created in onAttach. newInstance stores
 * the phone number, the first image string and the type in the arguments and sets the result
 * listener. onAttach reads them back, and onViewCreated draws the first image and wires the Done
 * key and the confirm, change and cancel buttons. The presenter calls back here to show or close a
 * shared loading dialog, swap in a new image, show toasts and report true to the listener. Cancel
 * reports false instead.
 */
package com.ss.android.buzz.login.sendcode

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.fragmentCoroutineContext
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.dialog.LoadingDialogFragment
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

class EnterImgCaptchaDialogFragment : BaseDialogFragment(), SendCodePresenter<SendCodeView> {

    override fun getWindowHeight() = FrameLayout.LayoutParams.MATCH_PARENT

    /**
     * Closes only the loading dialog, not this one. Every presenter result path calls it first,
     * and onDestroy calls it too so the loading dialog does not stay open after this fragment.
     */
    override fun onCodeExpired() {
        loadingDialog.dismissAllowingStateLoss()
    }

    /**
     * The string is decoded as a Base64 image and replaces the shown captcha; text that is not
     * Base64 is shown as a toast. CaptchaPresenterImpl sends both fresh captchas and send-failure
     * messages here.
     */
    override fun showError(error: String?) {
        val imgBytes = try {
            Base64.decode(error, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            ToastUtils.show(error ?: getString(R.string.ah8), Toast.LENGTH_SHORT)
            return
        }
        requireView().findViewById<SSImageView>(R.id.phone_login_captcha_view)!!.setImageBitmap(
            BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.size)
        )

    }

    /**
     * Both arguments are ignored, and the toast uses the same fixed string as showError's
     * fallback.
     */
    override fun showErrorWithCode(s: String?, apiErrorCode: Int) {
        ToastUtils.show(getString(R.string.ah8), Toast.LENGTH_SHORT)
    }
    /**
     * Reports true to the listener, then closes this dialog. The isInitialized check is needed
     * because only newInstance sets onVerifyCallBack, so a fragment the system recreates has it
     * unset.
     */
    override fun hideLoading() {
        if (::onVerifyCallBack.isInitialized) onVerifyCallBack.onSendCodeResult(true)
        dismissAllowingStateLoss()
    }

    /**
     * Reuses the single loadingDialog: it sets the title, then shows the dialog only while this
     * fragment still has a fragment manager.
     */
    override fun showLoading(title: String?) {

        loadingDialog.apply {
            showLoading(title)
            fragmentManager?.let {
                loadingDialog.show(it)
            }
        }
    }

    override fun setPresenter(presenter: SendCodeView) {
        this.presenter = presenter
    }


    /**
     * Throws when the fragment is not attached, because context is null then.
     */
    override fun getCtx(): Context = context!!

    private lateinit var phoneNum: PhoneNum
    private lateinit var imgCaptcha: String

    private lateinit var presenter: SendCodeView


    private lateinit var onVerifyCallBack: SendCodeResultListener


    var needsLoad = true
    /**
     * Type used when no argument is given. onAttach overwrites it from the arguments, and
     * sendCaptchaRequest passes it on as the scenario.
     */
    var captchaType = 24

    companion object {
        /**
         * The listener is set on the instance, not in the bundle. After the system recreates the
         * fragment, the phone number, image and type come back, but the listener does not.
         */
        fun newInstance(phoneName: PhoneNum, captcha: String, captchaType: Int, callBack: SendCodeResultListener): EnterImgCaptchaDialogFragment {
            val fragment = EnterImgCaptchaDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_phone_num", phoneName)
            bundle.putString("extra_captcha", captcha)
            bundle.putInt("extra_type", captchaType)
            fragment.arguments = bundle
            fragment.onVerifyCallBack = callBack
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onCodeExpired()
        dismissAllowingStateLoss()
    }

    /**
     * needsLoad makes the presenter's release a one-time call on the first resume; later resumes
     * skip it.
     */
    override fun onResume() {
        super.onResume()
        if (needsLoad) {
            presenter.release()
            needsLoad = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView()
            .findViewById<AppCompatEditText>(R.id.phone_login_captcha_input_text)!!
            .setOnEditorActionListener { _, actionId, _ ->
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // Returning true consumes only the Done action; any other action returns false
                    // and gets default handling.
                    sendCaptchaRequest()
                    true
                } else false
            }

        // onAttach runs before the view exists and has already filled imgCaptcha from the
        // arguments, so it can be decoded here.
        val imgBytes = Base64.decode(imgCaptcha, Base64.DEFAULT)
        requireView().findViewById<SSImageView>(R.id.phone_login_captcha_view)!!.setImageBitmap(
            BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.size)
        )

        requireView()
            .findViewById<TextView>(R.id.phone_login_captcha_confirm_btn)!!
            .setOnClickListener {
                sendCaptchaRequest()
            }

        requireView()
            .findViewById<TextView>(R.id.phone_login_captcha_change_btn)!!
            .setOnClickListener {
                // Requests a fresh image. The presenter's onCodeSent fetches a new captcha and
                // passes it to showError, which swaps it in.
                presenter.onCodeSent()
            }

        requireView()
            .findViewById<TextView>(R.id.phone_login_captcha_cancel_btn)!!
            .setOnClickListener {
                // Cancel reports false to the listener, the opposite of hideLoading's true, then
                // closes the dialog.
                if (::onVerifyCallBack.isInitialized) onVerifyCallBack.onSendCodeResult(false)
                dismissAllowingStateLoss()
            }
    }
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.a59, container, false)
    }

    private fun sendCaptchaRequest() {
        val captchaText = view!!.findViewById<AppCompatEditText>(R.id.phone_login_captcha_input_text)!!
        // Empty input stops here with a toast and never reaches the presenter. Any other text,
        // spaces included, is sent as the captcha.
        if (captchaText.text.toString().isEmpty()) {
            ToastUtils.show(getString(R.string.b8), Toast.LENGTH_SHORT)
        } else {
            presenter.sendCode(phoneNum, captchaText.text.toString(), captchaType)
        }
    }

    /**
     * Reuses a LoadingDialogFragment already registered under this tag, or creates one. Because
     * the value is lazy, the choice is made once, on first use, and kept after that.
     */
    private val loadingDialog by lazy {
        val existingInstance = fragmentManager?.findFragmentByTag("LoadingDialog")
         ((existingInstance as? LoadingDialogFragment) ?:
        LoadingDialogFragment.newInstance())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter gets this fragment as its view and the context from
        // fragmentCoroutineContext. Both presenter and imgCaptcha must be set before onViewCreated
        // uses them.
        presenter = CaptchaPresenterImpl(context, this.fragmentCoroutineContext(), this)

        // Missing arguments fall back to PhoneNum.empty(), an empty image string and type 24, so
        // each lateinit field is set before it is used.
        phoneNum = arguments?.getParcelable<PhoneNum>("extra_phone_num") ?: PhoneNum.empty()
        imgCaptcha = arguments?.getString("extra_captcha") ?: ""
        captchaType = arguments?.getInt("extra_type", 24) ?: 24
    }
}
